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

  override fun getTitle(): String = UWText.get("cancellation_request")!!

  override fun getRawTitle(): String = "Refuse cancellation request"

  override fun getLayout(): Int = R.layout.fragment_state_with_footer

  override fun initializeState(): State {
    val cancellationRequest = arguments!!.getParcelable<CancellationRequest>(CANCELLATION_REQUEST_KEY)!!

    return State(cancellationRequest)
  }

  override fun initializeItems(vg: ViewGroup) {

  }

  override fun stateChanged(state: State) {

  }
}
