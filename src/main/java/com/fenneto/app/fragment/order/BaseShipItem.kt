/*
 * Binds the shipping row of an order screen from the shared subscription state. Subclasses supply
 * the layout, which must hold an icon ImageView and a label UWTextView. The row stays hidden until
 * the order has loaded. It then shows one of three cases: buyer pickup, a parcel the user ships
 * personally, or a named shipper whose logo Picasso loads from shipperIcon.
 */
package com.fenneto.app.fragment.order

import android.view.View
import android.widget.ImageView

import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

abstract class BaseShipItem(protected val subscription: OrderBaseFragment.FragmentSubscription) : Item() {
    override fun bind(vh: GroupieViewHolder, position: Int) {
        val state = subscription.state
        if (!state.orderLoaded) {
            vh.itemView.visibility = View.GONE
            return
        } else {
            vh.itemView.visibility = View.VISIBLE
        }

        when {
            // isBuyerPickup is nullable, so null counts as not a pickup and falls through to the
            // shipper branches.
            state.isBuyerPickup == true -> {
                (vh.containerView.findViewById(R.id.icon) as ImageView).setImageResource(R.drawable.ic_buyer_pick_up)
                (vh.containerView.findViewById(R.id.label) as UWTextView).text = UWText.get("shipping_buyer_pickup")
            }
            else -> {
                // The user ships the parcel personally: generic icon instead of a shipper logo
                if (state.shipperCode == "USER") {
                    (vh.containerView.findViewById(R.id.icon) as ImageView).setImageResource(R.drawable.ic_shipping)
                    (vh.containerView.findViewById(R.id.label) as UWTextView).text = UWText.get(state.shippingMethod?.key)
                } else {
                    // fit() scales the logo to the icon view's measured size and centerCrop()
                    // fills it by cropping the overflow. The label joins shipper name and method
                    // text with one space, so "X" and "Y" give "X Y".
                    Picasso.get().load(state.shipperIcon)
                            .fit()
                            .centerCrop()
                            .into(vh.containerView.findViewById(R.id.icon) as ImageView)
                    (vh.containerView.findViewById(R.id.label) as UWTextView).text = String.format("%s %s", state.shipperName, UWText.get(state.shippingMethod?.key))
                }
            }
        }
    }
}
