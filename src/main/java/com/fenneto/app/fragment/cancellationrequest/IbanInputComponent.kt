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
import com.fenneto.app.view.uwtext.UWTextView

class IbanInputComponent(
  private val subscription: Subscription<State>,
  parent: ViewGroup
) : Component(R.layout.item_cancellation_request_iban_input, parent) {
  init {
    val ibanInputLayout = vg.findViewById<TextInputLayout>(R.id.ibanInputLayout)
    ibanInputLayout.hint = UWText.get("settings_iban_ph")

    vg.findViewById<TextInputEditText>(R.id.ibanInput).addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) = subscription.reduce { state -> state.copy(iban = s.toString()) }
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
  }

  override fun stateChanged() {
    val expl = vg.findViewById<UWTextView>(R.id.expl)
    expl.text = subscription.state.explLabel
  }

  data class State(
    val explLabel: String = "",
    val iban: String = ""
  )
}
