package com.fenneto.app.helpers.events

import android.os.Bundle

import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.models.legacyapi.CartTrackWrapper
import com.fenneto.app.data.models.legacyapi.User
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.SessionService

import org.json.JSONObject

// The app's own event tracking (POST /api/track/event); ready once the session has an id
class UWlyticsHandler : EventHandler() {
	override fun trackEventImmediately(event: Event, data: Bundle?) {
		val json = JSONObject()
		data?.keySet()?.forEach { json.put(it, JSONObject.wrap(data.get(it))) }
		RestService.getUWEndPoint().trackEvent(event.key, json.toString(), SessionService.sessionId)
			.enqueue(UWCallback.Empty<BaseModel>())
	}

	// Purchases are recorded by the backend itself
	override fun trackPurchase(data: CartTrackWrapper.CartTrackingData) {
	}

	override fun setUser(user: User) {
	}

	override fun unsetUser() {
	}
}
