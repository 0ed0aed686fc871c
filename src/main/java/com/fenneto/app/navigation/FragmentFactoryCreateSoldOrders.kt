/*
 * Navigation factory: ignores its arguments and returns MyOrdersFragment.newInstanceSold() on each
 * call.
 */
package com.fenneto.app.navigation

import android.os.Bundle
import com.fenneto.app.fragment.order.MyOrdersFragment

internal object FragmentFactoryCreateSoldOrders: (Bundle?) -> MyOrdersFragment {
    override fun invoke(arguments: Bundle?) = MyOrdersFragment.newInstanceSold()
}
