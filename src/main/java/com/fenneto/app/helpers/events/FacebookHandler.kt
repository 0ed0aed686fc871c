/*
 * Sends the events, purchases and user id to the Facebook app events logger. The logger getter
 * makes a new logger from the application context on each access. The user id is set and cleared
 * statically on AppEventsLogger.
 */
package com.fenneto.app.helpers.events

import android.os.Bundle

import com.facebook.appevents.AppEventsLogger
import com.fenneto.app.Application
import com.fenneto.app.data.models.legacyapi.CartTrackWrapper
import com.fenneto.app.data.models.legacyapi.User

import java.math.BigDecimal
import java.util.Currency

class FacebookHandler : EventHandler() {
	private val logger get() = AppEventsLogger.newLogger(Application.getAppContext())

	override fun trackEventImmediately(event: Event, data: Bundle?) {
		logger.logEvent(event.key, data)
	}

	override fun trackPurchase(data: CartTrackWrapper.CartTrackingData) {
		// currency_code must be an ISO 4217 code, or Currency.getInstance throws.
		logger.logPurchase(BigDecimal(data.revenue.toDouble()), Currency.getInstance(data.currency_code))
	}

	override fun setUser(user: User) {
		AppEventsLogger.setUserID(user.id)
	}

	override fun unsetUser() {
		AppEventsLogger.clearUserID()
	}
}
