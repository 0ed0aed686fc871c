/*
 * Shows a cancellation request passed in the fragment arguments under "cancellationrequest". The
 * request becomes the State, each history entry gets a HistoryComponent in the container view, and
 * one RevokeButtonComponent goes in the footer. stateChanged is empty, so this fragment redraws
 * nothing itself.
 */
package com.fenneto.app.fragment.cancellationrequest

import android.view.ViewGroup
import android.widget.LinearLayout
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.StateFragment
import com.fenneto.app.view.VerticalLineLinearLayout

class CancellationRequestListFragment : StateFragment<CancellationRequestListFragment.State>() {
	data class State(val request: CancellationRequest)

	override fun getTitle() = UWText.get("cancellation_request")!!
	override fun getRawTitle() = "Review cancellation request"
	override fun getLayout() = R.layout.fragment_cancellation_request_list
	/**
	 * Both arguments and the parcel are force-unwrapped, so opening this fragment without that key
	 * throws.
	 */
	override fun initializeState(): State = State(arguments!!.getParcelable<CancellationRequest>("cancellationrequest")!!)

	override fun initializeItems(vg: ViewGroup) {
		subscription.state.request.history.forEach {
			registerGroup(HistoryComponent(subscription, it, vg.findViewById<VerticalLineLinearLayout>(R.id.container)))
		}
		registerGroup(RevokeButtonComponent(subscription, vg.findViewById<LinearLayout>(R.id.footerContainer)))
	}

	override fun stateChanged(state: CancellationRequestListFragment.State) {

	}
}
