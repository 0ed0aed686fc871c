/*
 * Backs the announcement screen. It turns pager positions into analytics events, tracks the finish
 * event, and marks the announcement finished through the repository on the io scheduler, with
 * results observed on the main thread.
 */
package com.fenneto.app

import androidx.lifecycle.MutableLiveData
import com.fenneto.app.events.UserUpdatedEvent
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.migration.MigrationRepository
import com.fenneto.app.viewmodels.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ShAnnounceViewModel @Inject constructor(private val repository: MigrationRepository): BaseViewModel() {

    /**
     * The value starts as null. Observers therefore receive null first, before any real event.
     */
    val userUpdateEvents = MutableLiveData<UserUpdatedEvent?>().apply { value = null }

    fun sendEvents(position: Int) {
        // Only positions 0 to 3 map to events; any other position tracks nothing.
        when(position) {
            0 -> UWEventHelper.trackEvent(Event.MIGRATION_ANNOUNCEMENT_1)
            1 -> UWEventHelper.trackEvent(Event.MIGRATION_ANNOUNCEMENT_2)
            2 -> UWEventHelper.trackEvent(Event.MIGRATION_ANNOUNCEMENT_3)
            3 -> UWEventHelper.trackEvent(Event.MIGRATION_ANNOUNCEMENT_4)
        }
    }

    fun setAnnouncementAsSeen() {
        // The subscription is passed to addToUnsubscribe. A failure is only printed as a stack
        // trace, and success does nothing further.
        addToUnsubscribe(repository.markAnnouncementAsFinished()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, Throwable::printStackTrace))
    }

    fun sendFinishEvent() {
        UWEventHelper.trackEvent(Event.FINISHED_MIGRATION_ANNOUNCEMENT)
    }

}
