/*
 * Parcel row for the shipping list, shown with the item_order_parcel layout.
 */
package com.fenneto.app.fragment.order

import com.fenneto.app.R

class OrderShipParcelItem(subscription: OrderBaseFragment.FragmentSubscription) : BaseShipItem(subscription) {
    override fun getLayout(): Int = R.layout.item_order_parcel
}
