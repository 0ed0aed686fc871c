package com.fenneto.app.fragment.cancellationrequest

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription

class RefuseExplanationInputComponent(
  private val subscription: Subscription<ReviewCancellationRequestFragment.State>,
  parent: ViewGroup
) : Component(R.layout.item_cancellation_refuse_explanation, parent) {
  init {
    vg.findViewById<TextInputLayout>(R.id.explanationInputLayout).run {
      hint = UWText.get("gen_explanation")
    }

    vg.findViewById<TextInputEditText>(R.id.explanationInput).addTextChangedListener(object : TextWatcher {
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = subscription.reduce { state -> state.copy(explanation = s.toString()) }
      override fun afterTextChanged(s: Editable?) {}
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    })
  }
  override fun stateChanged() {

  }
}
