package com.fenneto.app.fragment.cancellationrequest

import android.view.ViewGroup
import android.widget.LinearLayout
import com.fenneto.app.R
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Section
import com.fenneto.app.fragment.statefragment.Subscription

class OptionsComponent(
  private val subscription: Subscription<CreateCancellationRequestFragment.State>,
  parent: ViewGroup
) : Component(R.layout.item_cancellation_reasons_container, parent) {
  private var optionsSection: Section? = null

  override fun stateChanged() {
    val state = subscription.state

    // The option views are only built once, the first time options are available
    state.options?.run {
      if (this.isNotEmpty() && optionsSection == null) {
        optionsSection = Section().apply {
          for (option in this@run) {
            add(
              OptionComponent(
                option.id,
                option.title,
                subscription,
                vg.findViewById<LinearLayout>(R.id.container)
              )
            )
          }
        }
      }
    }

    optionsSection?.stateChanged()
  }
}
