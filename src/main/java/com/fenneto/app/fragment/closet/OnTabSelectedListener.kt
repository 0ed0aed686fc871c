/*
 * Restyles a TabLayout's custom tab views so the selected tab's top and bottom texts use a medium
 * font and primary label color, and every other tab uses a book font and tertiary color.
 * Construction styles position 0 as selected and the rest as unselected, and later selection
 * callbacks keep the styling in step.
 */
package com.fenneto.app.fragment.closet

import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.tabs.TabLayout
import com.fenneto.app.R

class OnTabSelectedListener(private val tabLayout: TabLayout) : TabLayout.OnTabSelectedListener {

    /**
     * Styling is set when the listener is built, before any selection event arrives, so the first
     * tab looks selected from the start.
     */
    init {
        val count = tabLayout.tabCount
        for (i in IntRange(0, count)) {
            val tab = tabLayout.getTabAt(i)
            if (i == 0) {
                onTabSelected(tab)
            } else {
                onTabUnselected(tab)
            }
        }
    }

    private fun setSelected(selected: Boolean, view: TextView) {
        view.typeface = ResourcesCompat.getFont(view.context, if (selected) R.font.gibson_medium else R.font.gibson_book)
        view.setTextColor(ContextCompat.getColor(view.context, if (selected) R.color.uw_label_primary else R.color.uw_label_tertiary))
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) return
        // Finds the tab view by treating the first child as the tab strip and taking its child at
        // the tab's position. The safe casts and calls skip styling if either view is missing or
        // is not a ViewGroup.
        val tabText = (tabLayout.getChildAt(0) as? ViewGroup)
                ?.getChildAt(tab.position) as? ViewGroup
        tabText?.findViewById<TextView>(R.id.topText)?.let { setSelected(true, it) }
        tabText?.findViewById<TextView>(R.id.bottomText)?.let { setSelected(true, it) }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (tab == null) return
        val tabText = (tabLayout.getChildAt(0) as? ViewGroup)
                ?.getChildAt(tab.position) as? ViewGroup
        tabText?.findViewById<TextView>(R.id.topText)?.let { setSelected(false, it) }
        tabText?.findViewById<TextView>(R.id.bottomText)?.let { setSelected(false, it) }
    }

    /**
     * Reselecting a tab needs no change because its selected styling is already applied.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
