/*
 * Forwards analytics calls to the handler of each Platform. Setting and clearing the user goes to
 * every platform, while events go only to the platforms listed on the Event itself. trackPurchase
 * first fetches the last cart from the server. Only when that response reports success does it
 * track Event.PURCHASE and pass the cart's tracking data to every platform's purchase handler.
 */
package com.fenneto.app.helpers

import android.os.Bundle

import com.fenneto.app.data.UWNNCallback
import com.fenneto.app.data.models.legacyapi.CartTrackWrapper
import com.fenneto.app.data.models.legacyapi.User
import com.fenneto.app.data.services.RestService
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.helpers.events.Platform

object UWEventHelper {
    var eventUserId: String? = null

    fun trackPurchase() {
        val uwEndPoint = RestService.getUWEndPoint()
        uwEndPoint.getLastCartForTrackingPurposes().enqueue(object : UWNNCallback<CartTrackWrapper>() {
            override fun success(result: CartTrackWrapper) {
                if (result.success) {
                    trackEvent(Event.PURCHASE)
                    for (platform in Platform.values()) {
                        platform.handler.trackPurchase(result.tracking_data)
                    }
                }
            }
        })
    }

    fun setUser(user: User) {
        for (platform in Platform.values()) {
            platform.handler.setUser(user)
        }
    }

    fun unsetUser() {
        for (platform in Platform.values()) {
            platform.handler.unsetUser()
        }
    }

    @JvmOverloads
    fun trackEvent(event: Event, data: Bundle? = null) {
        // Inside with, this is the event, so each listed handler receives that event and the
        // optional bundle.
        with(event) {
            platforms.forEach {
                it.handler.trackEvent(this, data)
            }
        }
    }

}
