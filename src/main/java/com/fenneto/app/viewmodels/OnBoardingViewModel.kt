/*
 * Holds onboarding state and pushes each change to the repository as it is assigned: the country,
 * gender, size and shoe-size setters each call a private update method. `init()` must be called to
 * forward the repository's user-update stream into `userUpdateEvents`. A country change goes to
 * the server, then resets the locale and reloads translations, or posts an error to
 * `operationErrorEvents`. Each Rx subscription is registered with `addToUnsubscribe` so the base
 * class can dispose it.
 */
package com.fenneto.app.viewmodels

import androidx.lifecycle.MutableLiveData
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.models.legacyapi.PreferencesWrapper
import com.fenneto.app.data.models.legacyapi.TranslationsWrapper
import com.fenneto.app.data.models.legacyapi.User
import com.fenneto.app.data.models.legacyapi.UserUpdate
import com.fenneto.app.data.models.legacyapi.errorMessage
import com.fenneto.app.data.services.UWText
import com.fenneto.app.events.UserUpdatedEvent
import com.fenneto.app.repositories.OnBoardingRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class OnBoardingViewModel @Inject constructor(private val repository:
                                              OnBoardingRepository) : BaseViewModel() {

    var userUpdateEvents :MutableLiveData<UserUpdatedEvent> = MutableLiveData()
        private set

    var operationErrorEvents : MutableLiveData<String> = MutableLiveData()
        private set

    /**
     * Observers attached after this get the null value first, so they must handle null.
     */
    init {
        userUpdateEvents.value = null
        operationErrorEvents.value = null
    }

    /**
     * Property initializers bypass the setter, so the default "" is never sent. Every later
     * assignment triggers an update, even the same value.
     */
    var country: String = ""
        set(country) {
            field = country
            updateUserCountry()
        }

    var genderPref: User.Gender = User.Gender.WOMAN
        set(genderPref) {
            field= genderPref
            updateUserGender()
        }

    var sizeList = ArrayList<String>()
        set(sizeList) {
            field = sizeList
            updateUserSize()
        }

    /**
     * Built once at construction and passed with every selection to the repository.
     */
    var allShoeSizes = populateAllShoeSizes()
    /**
     * Only assigning a new list calls the repository; adding to the current list in place does
     * not.
     */
    var selectedShoeSizes = ArrayList<String>()
        set(shoeSizeList) {
            field = shoeSizeList
            updateUserShoeSize()
        }

    val preference = PreferencesWrapper.Preference()

    private fun updateUserShoeSize() {
        repository.updateUserSortedPrefShoeSizeList(selectedShoeSizes, allShoeSizes)
    }

    private fun updateUserSize() {
        repository.updateUserSortedPrefSizeList(sizeList)
    }

    private fun updateUserGender() {
        repository.currentUser.gender = genderPref
        repository.currentUser.gender = genderPref
        repository.updateCurrentUser()
    }

    /**
     * Calling this more than once subscribes again and delivers each event twice.
     */
    fun init() {
        subscribeOnUserUpdate()
        repository.todoProgress.initialize()
    }

    private fun subscribeOnUserUpdate() {
        val disposable = repository.userUpdateEvents
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { userUpdatedEvent: UserUpdatedEvent? ->
                userUpdateEvents.value = userUpdatedEvent
            })
        addToUnsubscribe(disposable)
    }

    fun finalizeUserPreferenceUpdate(callback: UWCallback<UserUpdate>) {
        repository.updateFinalUserPreferences(callback)
    }

    fun updateUser() {
        repository.updateCurrentUser()
    }

    /**
     * Read from the repository's current user on each access, not cached.
     */
    val currentUserFirstName: String
        get() = repository.currentUser.first_name

    private fun updateUserCountry() {
        // Captured before the request, so the success handler updates this object even if
        // `currentUser` is replaced meanwhile.
        val user = repository.currentUser
        val disposable = repository.updateUserCountry(country)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { userUpdate: UserUpdate? ->
                if (userUpdate != null && userUpdate.getSuccess()) {
                    user.country = country
                    UWText.resetLocale()
                    UWText.setup(object : UWCallback<TranslationsWrapper>() {
                        override fun success(translationsWrapper: TranslationsWrapper) {
                        }
                    })

                } else {
                    // Also reached when `userUpdate` is null, not only on an unsuccessful
                    // response.
                    operationErrorEvents.value = userUpdate.errorMessage()
                }
            }, Consumer { throwable: Throwable -> throwable.printStackTrace() })
        addToUnsubscribe(disposable)
        // Called right after subscribing, so it normally runs before the response sets
        // `user.country`.
        repository.updateCurrentUser()
    }

    // Shoe sizes from 30 to 49.5 in half-size steps
    private fun populateAllShoeSizes(): ArrayList<String> {
        val shoeSizes = ArrayList<String>()
        // Each i gives size i/2: 60 gives "30", 61 gives "30.5", 99 gives "49.5", so there are 40
        // entries. `String.format` uses the default locale, which may print a comma.
        for (i in 60..99) {
            if (i % 2 == 0) {
                shoeSizes.add((i / 2).toString()) // will add xx instead of xx.0
            } else {
                shoeSizes.add(String.format("%.1f", i / 2f))
            }
        }
        return shoeSizes
    }

    fun toggleSubscription(callback: UWCallback<BaseModel>) {
        // Overwrites fields on the shared `preference` object on each call before sending it.
        preference.type = 1
        preference.item_id = 46
        repository.updateNewsLetterPreferences(preference, callback)
    }
}
