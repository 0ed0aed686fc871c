/*
 * Click listener that pushes OrderShipBarCodeFragment onto the navigation stack, built from the
 * state captured at construction. The clicked view must belong to a HomeActivity.
 */
package com.fenneto.app.fragment.order

import android.view.View
import com.fenneto.app.HomeActivity
import com.fenneto.app.helpers.NavigationHelper

internal class OrderStatusItemOpenShipBarCode(private val state: OrderBaseFragment.FragmentState) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = view.context as HomeActivity
        NavigationHelper.pushStackGoTo(activity, OrderShipBarCodeFragment.newInstance(state))
    }
}
