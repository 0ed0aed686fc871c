package com.fenneto.app.fragment.order

import com.fenneto.app.R

class OrderShipParcelItem(subscription: OrderBaseFragment.FragmentSubscription) : BaseShipItem(subscription) {
    override val layout: Int
        get() = R.layout.item_order_parcel
}
