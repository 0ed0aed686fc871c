/*
 * Shows the address block of an order screen, hidden until the order loads. In the return states
 * RETURN_SHIPPED and RETURN_RECEIVED the header switches to seller info and the label is always
 * the plain address one. Otherwise a PICK_UP_POINT shipping method labels the address as a service
 * point.
 */
package com.fenneto.app.fragment.order

import android.view.View

import com.fenneto.app.R
import com.fenneto.app.data.models.legacyapi.ParcelType
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class OrderAddressItem(private val subscription: OrderBaseFragment.FragmentSubscription) : Item() {

    /**
     * The address text puts addressName on its first line and address on its second, so the name
     * appears both there and in the separate name field. For example, "A" and "B" give "A\nB".
     */
    override fun bind(vh: GroupieViewHolder, position: Int) {
        val state = subscription.state
        if (!state.orderLoaded) {
            vh.itemView.visibility = View.GONE
            return
        } else {
            vh.itemView.visibility = View.VISIBLE
        }

        // TV for the header of this item
        (vh.containerView.findViewById(R.id.title) as UWTextView).setKey(if (state.orderState in arrayOf(OrderBaseFragment.OrderState.RETURN_SHIPPED, OrderBaseFragment.OrderState.RETURN_RECEIVED)) "orders_seller_info" else "orders_buyer_info")
        (vh.containerView.findViewById(R.id.addressLabel) as UWTextView).setKey(if (state.shippingMethod == ParcelType.DeliveryMethod.PICK_UP_POINT && state.orderState !in arrayOf(OrderBaseFragment.OrderState.RETURN_SHIPPED, OrderBaseFragment.OrderState.RETURN_RECEIVED)) "orders_service_point_c" else "orders_address_c")
        (vh.containerView.findViewById(R.id.name) as UWTextView).text = state.addressName
        (vh.containerView.findViewById(R.id.address) as UWTextView).text = String.format("%s\n%s",
                state.addressName,
                state.address)
    }

    override fun getLayout(): Int {
        return R.layout.item_order_address
    }
}
