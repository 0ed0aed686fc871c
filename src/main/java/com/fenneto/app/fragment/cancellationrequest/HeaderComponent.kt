/*
 * Shows the header for creating a cancellation request and rebuilds its title and explanation text
 * from the shared State each time that state changes.
 */
package com.fenneto.app.fragment.cancellationrequest

import android.view.ViewGroup
import com.fenneto.app.R
import com.fenneto.app.fragment.cancellationrequest.CreateCancellationRequestFragment.State
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.view.uwtext.UWTextView

class HeaderComponent(
        private val subscription: Subscription<State>,
        parent: ViewGroup
) : Component(R.layout.item_header, parent) {

    override fun stateChanged() {
        subscription.state.apply {
            // The title key never changes, but it is still set again on every state change along
            // with the explanation.
            vg.findViewById<UWTextView>(R.id.title).setKey("order_create_cancellation_request_title")
            // Sellers and buyers get different explanation keys, so if viewerIsSeller changes, the
            // text switches on the next state change.
            if(viewerIsSeller) {
                vg.findViewById<UWTextView>(R.id.expl).setKey("order_create_cancellation_request_seller_expl")
            } else {
                vg.findViewById<UWTextView>(R.id.expl).setKey("order_create_cancellation_request_buyer_expl")
            }
        }
    }
}
