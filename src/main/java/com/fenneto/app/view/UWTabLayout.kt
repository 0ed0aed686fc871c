/*
 * Styles a scrollable Material tab bar: the constructor sets scrollable mode, drops the selection
 * indicator and adds vertical padding. Each added tab view gets a background and text appearance,
 * and each layout size change pads the tab strip evenly so the tabs sit centered.
 */
package com.fenneto.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.google.android.material.tabs.TabLayout
import com.fenneto.app.R
import com.fenneto.app.helpers.toDp

/*
 * Tab layout that styles each added tab view and centers the tab strip
 */
class UWTabLayout : TabLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, R.attr.tabStyle) {
        addOnTabSelectedListener(com.fenneto.app.view.OnTabSelectedListener(this))
        tabMode = TabLayout.MODE_SCROLLABLE
        setSelectedTabIndicator(null)

        var top = 16.toDp()
        var bottom = 14.toDp()
        setPadding(paddingLeft, top, paddingRight, bottom)
    }

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        val tabStrip = getChildAt(0) as? ViewGroup
        // The tab strip is child 0 and the text is child 1 of a tab view; the safe casts skip
        // styling if either is missing.
        val tabView = tabStrip?.getChildAt(tab.position) as? ViewGroup
        val tabTextView = tabView?.getChildAt(1) as? TextView

        tabView?.setBackgroundResource(R.drawable.uw_tab_background)

        if (tabTextView !== null) {
            TextViewCompat.setTextAppearance(tabTextView, R.style.UWTabTextAppearance)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (changed) {
            var availableWidth = 0
            // With no tabs the range is empty, so the sum stays 0.
            for (i in 0..(tabCount - 1)) {
                val tab = (getChildAt(0) as ViewGroup).getChildAt(i)
                availableWidth += tab.width
            }

            // For example, width 1000 with tabs summing 600 gives 200 on each side; tabs wider
            // than the layout give 0.
            availableWidth = Math.max((width - availableWidth) / 2, 0)
            getChildAt(0).setPaddingRelative(availableWidth, 0, availableWidth, 0)
        }
    }
}
