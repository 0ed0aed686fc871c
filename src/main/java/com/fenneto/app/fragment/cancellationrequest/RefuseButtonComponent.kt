package com.fenneto.app.fragment.cancellationrequest

import android.view.ViewGroup
import android.widget.Toast
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.view.UWButton

class RefuseButtonComponent(
  private val subscription: Subscription<ReviewCancellationRequestFragment.State>,
  parent: ViewGroup
) : Component(R.layout.item_single_button, parent) {
  init {
    vg.findViewById<UWButton>(R.id.button).run {
      setKey("order_cancellation_request_confirm_refusal")

      setOnClickListener {
        if (it.isActivated) {
          val nextStep = if (subscription.state.ibanSet) {
            ReviewCancellationRequestFragment.Step.REFUSE_FORM_SAVING
          } else {
            ReviewCancellationRequestFragment.Step.REFUSE_IBAN_FORM
          }

          subscription.reduce { state ->
            state.copy(step = nextStep)
          }
        } else {
          Toast.makeText(it.context, UWText.get("order_cancellation_request_missing_err"), Toast.LENGTH_SHORT).show()
        }
      }
    }
  }

  override fun stateChanged() {
    val state = subscription.state

    vg.findViewById<UWButton>(R.id.button).run {
      isActivated = state.explanation.isNotEmpty() && state.step == ReviewCancellationRequestFragment.Step.REFUSE_FORM
    }
  }
}
