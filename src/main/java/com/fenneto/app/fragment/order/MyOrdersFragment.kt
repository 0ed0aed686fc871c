/*
 * Hosts the orders screen as a ViewPager of tabs backed by OrderPagerAdapter. The adapter is built
 * on the child fragment manager, so the pages are owned by this fragment. The factory methods set
 * currentIndex before any view exists, and each view creation jumps the pager to that page. A
 * listener keeps currentIndex in step as the user swipes, so a recreated view reopens the last
 * settled page.
 */
package com.fenneto.app.fragment.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.fenneto.app.R
import com.fenneto.app.data.adapters.OrderPagerAdapter
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.BaseHomeFragment
import com.fenneto.app.view.UWToolbar

class MyOrdersFragment : BaseHomeFragment() {
    private var currentIndex = 0

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): ViewGroup {
        mRootView = inflater.inflate(R.layout.fragment_view_pager_tabs, container, false) as ViewGroup
        val vP: ViewPager = mRootView.findViewById(R.id.pager) as ViewPager

        val orderPagerAdapter = OrderPagerAdapter(childFragmentManager)

        vP.adapter = orderPagerAdapter
        // With smoothScroll false the pager jumps straight to the page without animating through
        // the ones before it.
        vP.setCurrentItem(currentIndex, false)
        vP.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Updating only when scrolling settles to idle ignores pages passed over
                    // mid-swipe and records only the page the pager lands on.
                    if (vP.currentItem != currentIndex) currentIndex = vP.currentItem
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {}
        })

        return mRootView
    }

    override fun getToolbarType(): UWToolbar.UWToolBarType {
        return UWToolbar.UWToolBarType.TITLE_NO_ELEVATION
    }

    override fun getTitle(): String {
        return UWText.get("orders_my_orders")
    }

    /**
     * A fixed English title, unlike getTitle, which looks its text up through UWText by key.
     */
    override fun getRawTitle() = "My orders"

    override fun showsUpInGA(): Boolean {
        return true
    }

    companion object {

        @JvmOverloads
        fun newInstance(index: Int = 0): MyOrdersFragment {
            val fragment = MyOrdersFragment()
            fragment.currentIndex = index
            return fragment
        }

        @JvmStatic
        fun newInstanceBought(): MyOrdersFragment {
            return MyOrdersFragment.newInstance(0)
        }

        @JvmStatic
        fun newInstanceSold(): MyOrdersFragment {
            return MyOrdersFragment.newInstance(1)
        }
    }
}
