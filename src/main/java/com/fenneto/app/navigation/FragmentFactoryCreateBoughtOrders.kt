/*
 * Navigation factory: ignores its arguments and returns MyOrdersFragment.newInstanceBought() on
 * each call.
 */
package com.fenneto.app.navigation

import android.os.Bundle
import com.fenneto.app.fragment.order.MyOrdersFragment

internal object FragmentFactoryCreateBoughtOrders: (Bundle?) -> MyOrdersFragment {
    override fun invoke(arguments: Bundle?) = MyOrdersFragment.newInstanceBought()
}
