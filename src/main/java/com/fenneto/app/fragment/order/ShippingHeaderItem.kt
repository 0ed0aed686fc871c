/*
 * Shipping header row that keeps BaseShipItem's behaviour for the subscription and only supplies
 * its own layout.
 */
package com.fenneto.app.fragment.order

import com.fenneto.app.R
import com.fenneto.app.fragment.order.OrderBaseFragment.FragmentSubscription

class ShippingHeaderItem(subscription: FragmentSubscription) : BaseShipItem(subscription) {
    override fun getLayout(): Int {
        return R.layout.item_order_shipping_header
    }
}
