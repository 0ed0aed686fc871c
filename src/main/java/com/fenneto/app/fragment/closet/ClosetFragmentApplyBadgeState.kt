/*
 * Reducer that copies the badge value from the badge component state into the closet fragment
 * state and keeps everything else.
 */
package com.fenneto.app.fragment.closet

import com.fenneto.app.components.BadgeState

internal object ClosetFragmentApplyBadgeState : (ClosetFragmentState, BadgeState) -> ClosetFragmentState {
  override fun invoke(prevState: ClosetFragmentState, badgeState: BadgeState): ClosetFragmentState =
      prevState.copy(badge = badgeState.badge)
}
