/*
 * Scrollable tab bar with no selection indicator that gives each added tab view a background
 * drawable, sends selection changes to one shared listener, and centers the tabs by padding their
 * strip on layout changes.
 */
package com.fenneto.app.fragment.closet

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout
import com.fenneto.app.R

class ClosetTabLayout @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : TabLayout(context, attrs, R.attr.tabStyle) {
  private val onTabSelectedListener =
    com.fenneto.app.fragment.closet.OnTabSelectedListener(this)

  init {
    addOnTabSelectedListener(onTabSelectedListener)
    tabMode = MODE_SCROLLABLE
    setSelectedTabIndicator(null)
  }

  override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
    // The new tab view exists in the strip only after super.addTab, at index tab.position.
    super.addTab(tab, position, setSelected)

    ((getChildAt(0) as? ViewGroup)
        ?.getChildAt(tab.position) as? ViewGroup)
        ?.setBackgroundResource(R.drawable.uw_tab_background)
  }

  fun onCustomViewInflated(tab: Tab) {
    if (tab.isSelected) {
      onTabSelectedListener.onTabSelected(tab)
    } else {
      onTabSelectedListener.onTabUnselected(tab)
    }
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)

    if (changed) {
      // Example: a 1080-wide layout with tabs totalling 600 gets 240 padding per side; tabs wider
      // than the layout get 0.
      var tabWidth = 0
      for (i in 0 until tabCount) {
        val v = (getChildAt(0) as ViewGroup).getChildAt(i)
        tabWidth += v.width
      }
      // Center the tabs by padding the strip on both sides
      val padding = maxOf((width - tabWidth) / 2, 0)
      getChildAt(0).setPaddingRelative(padding, 0, padding, 0)
    }
  }
}
