/*
 * Click listener that opens the barcode screen when the shipment has a barcode and the shipping
 * label screen otherwise. It pushes the screen onto the HomeActivity navigation stack, built from
 * the state captured when the listener was created.
 */
package com.fenneto.app.fragment.order

import android.view.View
import com.fenneto.app.HomeActivity
import com.fenneto.app.helpers.NavigationHelper

internal class OrderStatusItemOpenBarCodeOrLabel(private val state: OrderBaseFragment.FragmentState) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = view.context as HomeActivity
        if (state.shipment?.barCode != null) {
            NavigationHelper.pushStackGoTo(activity, OrderShipBarCodeFragment.newInstance(state))
        } else {
            NavigationHelper.pushStackGoTo(activity, OrderShipLabelFragment.newInstance(state))
        }
    }
}
