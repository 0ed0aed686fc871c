/*
 * Each tracking platform with its one handler, created when the enum loads.
 */
package com.fenneto.app.helpers.events

enum class Platform(val handler: EventHandler) {
    FIREBASE(FirebaseHandler()),
    FACEBOOK(FacebookHandler()),
    LORROVIA(LorroviaHandler()),
    UWLYTICS(UWlyticsHandler())
}
