/*
 * Shows the detail of one history event. initializeState rebuilds the event and the optional
 * reason from the arguments HistoryComponent puts in the bundle. initializeItems then passes them
 * to a single ExplanationComponent placed in the container.
 */
package com.fenneto.app.fragment.cancellationrequest

import android.view.ViewGroup
import android.widget.LinearLayout
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.StateFragment

class HistoryEntryFragment : StateFragment<HistoryEntryFragment.State>() {
    data class State(val event: CancellationRequestEvent, val reason: String?)

    override fun initializeState(): State {
        /**
         * Both !! throw if the fragment has no arguments or no event. A missing reason only yields
         * null.
         */
        return State(arguments!!.getParcelable<CancellationRequestEvent>("cancellationrequesthistoryentry")!!, arguments!!.getString("cancellationrequestreason", null))
    }

    override fun initializeItems(vg: ViewGroup) {
        val userName = subscription.state.event.userName
        // The event's explanation must be non-null, or building the screen throws here.
        val explanation = subscription.state.event.explanation!!
        val userProfileImage = subscription.state.event.userProfileImage
        val reason = subscription.state.reason
        val viewerInitiatedEvent = subscription.state.event.viewerInitiatedEvent
        registerGroup(ExplanationComponent(userName, explanation, userProfileImage, reason, viewerInitiatedEvent, vg.findViewById<LinearLayout>(R.id.container)))
    }

    override fun getTitle(): String {
        return UWText.get("cancellation_request")!!
    }

    override fun getRawTitle(): String? {
        return "Cancellation request"
    }

    override fun getLayout(): Int {
        return R.layout.fragment_state
    }

    /**
     * Left empty: nothing on this screen is redrawn when the state changes.
     */
    override fun stateChanged(state: State) {
    }
}
