package com.fenneto.app.helpers.events

import android.os.Bundle

import com.fenneto.app.data.models.legacyapi.CartTrackWrapper
import com.fenneto.app.data.models.legacyapi.User

/**
 * Sends events to one platform. Events tracked before the platform is ready are queued
 * and sent once ready() is called.
 */
abstract class EventHandler {
    private val pending = ArrayList<Pair<Event, Bundle?>>()
    private var isReady = false

    abstract fun trackEventImmediately(event: Event, data: Bundle?)

    abstract fun trackPurchase(data: CartTrackWrapper.CartTrackingData)

    abstract fun setUser(user: User)

    abstract fun unsetUser()

    @Synchronized
    fun trackEvent(event: Event, data: Bundle?) {
        if (isReady) trackEventImmediately(event, data) else pending.add(event to data)
    }

    @Synchronized
    fun ready() {
        isReady = true
        pending.forEach { trackEventImmediately(it.first, it.second) }
        pending.clear()
    }
}
