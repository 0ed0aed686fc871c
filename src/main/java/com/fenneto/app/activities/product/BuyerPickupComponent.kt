/*
 * Shows or hides the buyer pickup section from the subscribed product state, filling in the pickup
 * label and distance when a pickup exists.
 */
package com.fenneto.app.activities.product

import android.view.ViewGroup
import com.fenneto.app.R
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.helpers.MiscHelper
import kotlinx.android.synthetic.main.component_product_buyer_pickup.view.*

class BuyerPickupComponent(private val subscription: Subscription<State>, parent: ViewGroup): Component(R.layout.component_product_buyer_pickup, parent) {

    init {
        // Set once at construction, since this price never depends on the state.
        vg.freePriceLabel.text = MiscHelper.formatPrice(0)
    }

    override fun stateChanged() {
        val state = subscription.state

        if (state.buyerPickup == null) {
            hide()
        } else {
            show()
            vg.pickupLocationLabel.setKey("shipping_pick_up_in", state.buyerPickup.label)
            // Rounded to one decimal with the default locale, so 2.36 shows as 2.4 before the km
            // unit.
            vg.distanceLabel.setKey("shipping_pick_up_distance_expl", "%.1f".format(state.buyerPickup.distance), "km")
        }
    }
}
