/*
 * Hosts the inbox screen: it inflates a layout holding a ViewPager and fills it with the tabs of
 * InboxPagerAdapter through the child fragment manager. It opens on the tab chosen by
 * initialIndex, which the companion factories set before the view is built.
 */
package com.fenneto.app.fragment.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.BaseHomeFragment
import com.fenneto.app.view.UWToolbar

class InboxFragment : BaseHomeFragment() {

    /**
     * Ordinal of the tab shown first. It is read only in UWCreateView, so it must be set before
     * the view is created, as newInstance(tab) does.
     */
    var initialIndex = InboxPagerAdapter.Tab.NOTIFICATIONS.ordinal

    override fun UWCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ViewGroup {
        mRootView = inflater.inflate(
            R.layout.fragment_inbox,
            container,
            false
        ) as ViewGroup
        val viewPager = mRootView.findViewById<ViewPager>(R.id.viewPager)
        val pagerAdapter = InboxPagerAdapter(childFragmentManager)
        viewPager.adapter = pagerAdapter
        viewPager.setCurrentItem(initialIndex, false)

        return mRootView
    }

    override fun getTitle(): String = UWText.get("inbox_title")

    override fun getToolbarType(): UWToolbar.UWToolBarType = UWToolbar.UWToolBarType.TITLE_NO_ELEVATION

    override fun getRawTitle() = "Inbox"

    override fun showsUpInGA(): Boolean = true

    companion object {
        fun newInstance(): InboxFragment = InboxFragment()

        fun newInstance(tab: InboxPagerAdapter.Tab): InboxFragment =
            InboxFragment().apply { initialIndex = tab.ordinal }
    }
}
