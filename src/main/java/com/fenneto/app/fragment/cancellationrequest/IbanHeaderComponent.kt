/*
 * A centered header whose title and explanation come only from the subscribed state. Nothing sets
 * them at construction; stateChanged writes both texts each time it runs.
 */
package com.fenneto.app.fragment.cancellationrequest

import android.view.ViewGroup
import com.fenneto.app.R
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.view.uwtext.UWTextView

class IbanHeaderComponent(private val subscription: Subscription<State>, parent: ViewGroup) : Component(R.layout.item_header_centered, parent) {
    data class State(val titleLabel: String, val explLabel: String)

    override fun stateChanged() {
        val state = subscription.state
        vg.findViewById<UWTextView>(R.id.title).text = state.titleLabel
        vg.findViewById<UWTextView>(R.id.expl).text = state.explLabel
    }
}
