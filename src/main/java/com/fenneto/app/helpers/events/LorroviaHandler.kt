/*
 * Sends app events to the Lorrovia SDK by key and keeps one map of custom variables, user fields
 * plus experiment allocations, and pushes the whole map after each change; purchases are ignored.
 */
package com.fenneto.app.helpers.events

import android.os.Bundle

import com.fenneto.app.Application
import com.fenneto.app.data.models.legacyapi.CartTrackWrapper
import com.fenneto.app.data.models.legacyapi.User
import com.fenneto.app.data.providers.UserProvider
import com.lorrovia.sdk.ubform.Lorrovia

import io.swagger.client.model.Allocation

class LorroviaHandler : EventHandler() {
	private val customVariables = HashMap<String, Any>()

	override fun trackEventImmediately(event: Event, data: Bundle?) {
		Lorrovia.sendEvent(Application.getAppContext(), event.key)
	}

	override fun trackPurchase(data: CartTrackWrapper.CartTrackingData) {
	}

	override fun setUser(user: User) {
		customVariables["user_id"] = user.id
		customVariables["user_country"] = user.country
		customVariables["user_language"] = user.language
		// Every gender other than MAN is sent as "female".
		customVariables["user_gender"] = if (user.gender == User.Gender.MAN) "male" else "female"
		Lorrovia.setCustomVariables(customVariables)
	}

	override fun unsetUser() {
		// Only the user keys are removed; allocation keys stay in the map.
		customVariables -= "user_id"
		customVariables -= "user_country"
		customVariables -= "user_language"
		customVariables -= "user_gender"
		Lorrovia.setCustomVariables(customVariables)
	}

	fun setAllocations(allocations: List<Allocation>) {
		// Clearing drops stale allocations, then setUser re-adds the user fields; an allocation
		// with experimentID 7 and groupID 2 becomes key "7" with value "2".
		customVariables.clear()
		setUser(UserProvider.getInstance().currentUser)
		allocations.forEach {
			allocation ->
			customVariables[allocation.experimentID.toString()] = allocation.groupID.toString()
		}
		Lorrovia.setCustomVariables(customVariables)
	}


}
