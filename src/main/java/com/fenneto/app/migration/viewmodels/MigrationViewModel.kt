/*
 * Drives a migration flow: it reports one tracking event per page position and runs the
 * repository's migration call, publishing "FINISHED" or "FAILED" through
 * migrationResponseLiveData. The call runs on an IO thread and its result is handled on the main
 * thread. On success it also sets the MigrationManager singleton's viewer state to consented. The
 * hasShAccount setter copies each write into hasShAccountLiveData so that observers see the flag.
 */
package com.fenneto.app.migration.viewmodels

import androidx.lifecycle.MutableLiveData
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.migration.MigrationManager
import com.fenneto.app.migration.MigrationRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MigrationViewModel @Inject constructor(
    private val repository: MigrationRepository
) : BaseMigrationViewModel(repository) {

    var hasShAccount : Boolean = false
        set(value) {
            field = value
            // Assigning value (setValue) must happen on the main thread, so hasShAccount must be
            // set there too.
            hasShAccountLiveData.value = value
        }
    val hasShAccountLiveData : MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds null until a migration call completes.
     */
    val migrationResponseLiveData: MutableLiveData<String> = MutableLiveData(null)

    /**
     * Positions outside 0 to 4 track nothing; for example, 5 is ignored.
     */
    fun sendEvents(position: Int) {
        when (position) {
            0 -> UWEventHelper.trackEvent(Event.MIGRATION_1)
            1 -> UWEventHelper.trackEvent(Event.MIGRATION_2)
            2 -> UWEventHelper.trackEvent(Event.MIGRATION_3)
            3 -> UWEventHelper.trackEvent(Event.MIGRATION_4)
            4 -> UWEventHelper.trackEvent(Event.MIGRATION_5)
        }
    }

    fun startMigration() {

        addToUnsubscribe(
                repository
                        .callForMigration()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // The state is set before "FINISHED" is posted, so an observer
                                    // reacting to that value already reads CONSENTED.
                                    MigrationManager.getInstance()
                                            .viewerState = MigrationManager.MigrationState.CONSENTED
                                    migrationResponseLiveData.value = "FINISHED"
                                    UWEventHelper.trackEvent(Event.MIGRATION_FINISHED)
                                },
                                { error ->
                                    error.printStackTrace()
                                    // On failure the viewer state is left unchanged and no event
                                    // is tracked.
                                    migrationResponseLiveData.value = "FAILED"
                                }
                        )
        )
    }
}
