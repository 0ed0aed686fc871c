/*
 * Sends events to Firebase Analytics under the event's key, and sets or clears its user id;
 * clearing passes null. The analytics getter looks up the instance from the application context on
 * each access, so no instance is held.
 */
package com.fenneto.app.helpers.events

import android.os.Bundle

import com.fenneto.app.Application
import com.fenneto.app.data.models.legacyapi.CartTrackWrapper
import com.fenneto.app.data.models.legacyapi.User
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseHandler : EventHandler() {
	private val analytics get() = FirebaseAnalytics.getInstance(Application.getAppContext())

	override fun trackEventImmediately(event: Event, data: Bundle?) {
		analytics.logEvent(event.key, data)
	}

	override fun trackPurchase(data: CartTrackWrapper.CartTrackingData) {
		// A purchase goes out as Firebase's standard PURCHASE event, carrying its transaction id,
		// value and currency as the standard params.
		val bundle = Bundle()
		bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, data.id)
		bundle.putDouble(FirebaseAnalytics.Param.VALUE, data.revenue.toDouble())
		bundle.putString(FirebaseAnalytics.Param.CURRENCY, data.currency_code)
		analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
	}

	override fun setUser(user: User) {
		analytics.setUserId(user.id)
	}

	override fun unsetUser() {
		analytics.setUserId(null)
	}
}
