/*
 * Maps each ViewPager position to a Tab entry by ordinal, so the enum's declaration order is the
 * tab order and the tab count equals the number of entries.
 */
package com.fenneto.app.fragment.inbox

import androidx.fragment.app.FragmentManager

import com.fenneto.app.data.adapters.BasePagerAdapter
import com.fenneto.app.fragment.BaseHomeFragment
import com.fenneto.app.fragment.ConversationsFragment
import com.fenneto.app.fragment.NotificationsFragment

class InboxPagerAdapter(fragmentManager: FragmentManager) : BasePagerAdapter(fragmentManager) {


    /**
     * The tab's factory builds a new fragment on each call, and a position outside the enum
     * throws.
     */
    override fun getItem(position: Int): BaseHomeFragment =
        Tab.values()[position].fragmentFactory.invoke()

    override fun getKey(position: Int): String = Tab.values()[position].key

    override fun getCount(): Int = Tab.values().size
    
    enum class Tab(val key: String, val fragmentFactory: () -> BaseHomeFragment) {
        NOTIFICATIONS("notifications_notifications",
            {
                NotificationsFragment()
            }),
        MESSAGES("chat_messages",
            {
                ConversationsFragment()
            })
    }
}
