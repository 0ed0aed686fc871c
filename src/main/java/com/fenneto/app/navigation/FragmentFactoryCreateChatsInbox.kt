/*
 * Navigation factory: ignores its arguments and returns a new InboxFragment opened on its MESSAGES
 * tab on each call.
 */
package com.fenneto.app.navigation

import android.os.Bundle
import com.fenneto.app.fragment.inbox.InboxFragment
import com.fenneto.app.fragment.inbox.InboxPagerAdapter

internal object FragmentFactoryCreateChatsInbox: (Bundle?) -> InboxFragment {
    override fun invoke(arguments: Bundle?) = InboxFragment.newInstance(InboxPagerAdapter.Tab.MESSAGES)
}
