/*
 * Onboarding settings for the current user are collected here and sent to the backend. Country,
 * language, size and gender values are put into maps keyed as "data[...]" and passed to
 * UWEndPoint, either as an Rx Single or as a call enqueued with a UWCallback. The size-list
 * methods sort and comma-join selections onto the user held by UserProvider, so they must run
 * before updateFinalUserPreferences reads those fields.
 */
package com.fenneto.app.repositories

import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.models.legacyapi.ClothingSize
import com.fenneto.app.data.models.legacyapi.PreferencesWrapper
import com.fenneto.app.data.models.legacyapi.User
import com.fenneto.app.data.models.legacyapi.UserUpdate
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.TodoProgress
import com.fenneto.app.data.services.UWEndPoint
import com.fenneto.app.data.services.UWText
import com.fenneto.app.events.UserUpdatedEvent

import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OnBoardingRepository @Inject constructor(
    private val provider: UserProvider,
    val todoProgress: TodoProgress,
    private val endPoint: UWEndPoint
) {

    /**
     * Each read returns the provider's userSubject, so subscribers get its emissions directly.
     */
    val userUpdateEvents: PublishSubject<UserUpdatedEvent> get() = provider.userSubject
    
    fun updateUserCountry(country: String): Single<UserUpdate> {
        val countryRequest: HashMap<String, String> = HashMap()
        countryRequest["country"] = country
        countryRequest["language"] = UWText.getLanguage()
        // Each key is wrapped, so "country" is sent as "data[country]".
        val userUpdate = countryRequest.mapKeys { String.format("data[%s]", it.key) }
        return endPoint.updateUserRx(userUpdate)
    }

    /**
     * Updates user with final preferences after onboarding
     */
    fun updateFinalUserPreferences(callback: UWCallback<UserUpdate>) {
        val user = provider.currentUser
        val data = HashMap<String, String>()
        data["data[country]"] = user.country
        data["data[shoe_size]"] = user.shoe_size
        data["data[size]"] = user.size
        data["data[gender]"] = user.gender.intVal.toString()


        // Progress is marked only for size fields the user actually filled in.
        if (todoProgress?.isEnabled!!) {
            if (!user.shoe_size.isNullOrEmpty())
                todoProgress.setProgress(TodoProgress.ProgressField.SHOE_SIZE)

            if (!user.size.isNullOrEmpty())
                todoProgress.setProgress(TodoProgress.ProgressField.SIZE)
        }
        // The tutorial is marked done before the request is sent, whatever the request's outcome.
        UserProvider.markTutorialAsDone()

        this.endPoint.updateUser(data).enqueue(callback)
    }
    
    /**
     * This is read through UserProvider.getInstance() on every access, not through the injected
     * provider.
     */
    val currentUser: User get() {
        return UserProvider.getInstance().currentUser
    }
    
    fun updateUserSortedPrefSizeList(selection: ArrayList<String>) {
        val sizes = ClothingSize.asIdArray().toList()
        // Entries are ordered by their index in the reference list, and an id that is not in it
        // gets -1 and sorts first; with order A,B,C the selection [C,A] becomes "A,C".
        if (selection.size > 1) {
            selection.sortBy {
                sizes.indexOf(it)
            }
        }
        currentUser.size = selection.joinToString(",")
    }
    
    fun updateUserSortedPrefShoeSizeList(selection: ArrayList<String>, shoeSizes: ArrayList<String>) {
        // Shoe sizes follow the caller's list order, and the result is then saved through
        // updateCurrentUser.
        if(selection.size > 1) {
            selection.sortBy {
                shoeSizes.indexOf(it)
            }
        }
        currentUser.shoe_size = selection.joinToString(",")
        updateCurrentUser()
    }
    
    fun updateCurrentUser() {
        UserProvider.updateUser()
    }
    
    fun updateNewsLetterPreferences(preference: PreferencesWrapper.Preference, callback: UWCallback<BaseModel>) {
        // The preference is serialised with the default Gson and wrapped in brackets, so the
        // request body is a one-element JSON array.
        val preference = RestService.getDefaultGson().toJson(preference)
        endPoint.putPreferences("[$preference]").enqueue(callback)
    }
}
