/*
 * Base view model for the migration screens that sends an email verification request through the
 * repository and publishes the outcome on two LiveData fields. The request runs on the IO
 * scheduler, its result arrives on the main thread, and the subscription is registered with
 * addToUnsubscribe from the base class.
 */
package com.fenneto.app.migration.viewmodels

import androidx.lifecycle.MutableLiveData
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.migration.MigrationRepository
import com.fenneto.app.viewmodels.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

open class BaseMigrationViewModel @Inject constructor(
    private val repository: MigrationRepository
) : BaseViewModel() {

    /**
     * Starts as null, so observers see no result until a verification call succeeds.
     */
    val emailVerifyUpdate: MutableLiveData<BaseModel?> = MutableLiveData(null)

    val emailVerifyError: MutableLiveData<String> = MutableLiveData()

    val userEmailAddress: String? get() {
        // Read anew on each access, so it follows changes to the current user.
        return UserProvider.getInstance().currentUser.email
    }

    fun sendEmailVerification(text: String) {
        addToUnsubscribe(
                repository
                        .sendVerification(text)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { emailVerifyUpdate.value = it },
                                { response ->
                                    emailVerifyError.value = response.message
                                    response.printStackTrace()
                                }
                        )
        )
    }
}
