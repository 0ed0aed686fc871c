package com.fenneto.app.fragment.cancellationrequest

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import com.fenneto.app.R
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription

class OptionComponent(
  private val id: String,
  private val title: String,
  private val subscription: Subscription<CreateCancellationRequestFragment.State>,
  parent: ViewGroup
) : Component(R.layout.item_cancellation_reason, parent) {
  override fun stateChanged() {
    val state = subscription.state

    vg.findViewById<AppCompatRadioButton>(R.id.radioButton).run {
      // Detach the listener so updating the checked state does not trigger a reduce
      setOnCheckedChangeListener(null)
      isChecked = state.selectedOption == this@OptionComponent.id
      text = title
      setOnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
          subscription.reduce { it.copy(selectedOption = this@OptionComponent.id) }
        }
      }
    }
  }
}
