/*
 * A single save button whose click reaches the given listener only while the subscribed state
 * marks it activated. stateChanged copies that flag onto the button.
 */
package com.fenneto.app.fragment.cancellationrequest

import android.view.View
import android.view.ViewGroup
import com.fenneto.app.R
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.view.UWButton

class IbanButton(private val clickListener: (view: View) -> Unit, private val subscription: Subscription<State>, parent: ViewGroup) : Component(R.layout.item_single_button, parent) {
    data class State(val isActivated: Boolean)

    init {
        vg.findViewById<UWButton>(R.id.button).setKey("gen_save")
        vg.findViewById<UWButton>(R.id.button).setOnClickListener {
            // This checks the view's own activated flag. Until stateChanged first sets it, the
            // flag keeps its default of false and clicks are dropped.
            if (it.isActivated) {
                clickListener(it)
            }
        }
    }

    override fun stateChanged() {
        val state = subscription.state
        vg.findViewById<UWButton>(R.id.button).isActivated = state.isActivated
    }
}
