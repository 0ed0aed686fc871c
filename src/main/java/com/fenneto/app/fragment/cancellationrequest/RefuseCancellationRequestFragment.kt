package com.fenneto.app.fragment.cancellationrequest

import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.StateFragment
import android.view.ViewGroup

class RefuseCancellationRequestFragment : StateFragment<RefuseCancellationRequestFragment.State>() {
  data class State(
    val request: CancellationRequest,

    val explanation: String = ""
  )

  override val title: String
    get() = UWText.get("cancellation_request")!!

  override val rawTitle: String
    get() = "Refuse cancellation request"

  override val layout: Int
    get() = R.layout.fragment_state_with_footer

  override fun initializeState(): State {
    val cancellationRequest = arguments!!.getParcelable<CancellationRequest>(CANCELLATION_REQUEST_KEY)!!

    return State(cancellationRequest)
  }

  override fun initializeItems(vg: ViewGroup) {

  }

  override fun stateChanged(state: State) {

  }
}
