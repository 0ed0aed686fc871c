/*
 * Tracks an AppBarLayout's offset as one of three states. It is EXPANDED at offset 0, COLLAPSED
 * once the absolute offset reaches totalScrollRange, and IDLE in between. onStateChanged fires
 * only when the state actually changes, and only entering IDLE requests a new layout.
 */
package com.fenneto.app.fragment.closet

import com.google.android.material.appbar.AppBarLayout
import com.fenneto.app.fragment.closet.AppBarLayoutState.COLLAPSED
import com.fenneto.app.fragment.closet.AppBarLayoutState.EXPANDED
import com.fenneto.app.fragment.closet.AppBarLayoutState.IDLE

class ClosetFragmentAppBarRelayoutOnIdle internal constructor() : AppBarLayout.OnOffsetChangedListener {
  /**
   * Because tracking starts as IDLE, a first in-between offset does not request a layout.
   */
  private var currentState = AppBarLayoutState.IDLE

  override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
    currentState =
        if (offset == 0) {
          if (currentState != EXPANDED) {
            onStateChanged(appBarLayout, EXPANDED)
          }
          EXPANDED
        } else if (Math.abs(offset) >= appBarLayout.totalScrollRange) {
          if (currentState != COLLAPSED) {
            onStateChanged(appBarLayout, COLLAPSED)
          }
          COLLAPSED
        } else {
          if (currentState != IDLE) {
            onStateChanged(appBarLayout, IDLE)
          }
          IDLE
        }
  }

  fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarLayoutState) {
    if (state == IDLE) {
      appBarLayout.requestLayout()
    }
  }
}
