/*
 * Takes the badge from the closet fragment state and wraps it in a BadgeState.
 */
package com.fenneto.app.fragment.closet

import com.fenneto.app.components.BadgeState

internal object ClosetFragmentToBadgeState : (ClosetFragmentState) -> BadgeState {
  override fun invoke(it: ClosetFragmentState): BadgeState = BadgeState(it.badge)
}
