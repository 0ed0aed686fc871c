/*
 * Navigation factory returning a new received-bids MyBidsFragment, whatever its arguments.
 */
package com.fenneto.app.navigation

import android.os.Bundle
import com.fenneto.app.fragment.MyBidsFragment

internal object FragmentFactoryCreateReceivedBids: (Bundle?) -> MyBidsFragment {
    override fun invoke(arguments: Bundle?) = MyBidsFragment.newInstanceReceived()

}
