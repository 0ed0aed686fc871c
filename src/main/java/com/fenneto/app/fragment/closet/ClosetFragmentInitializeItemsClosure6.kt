package com.fenneto.app.fragment.closet

import com.fenneto.app.components.BadgeState

internal object ClosetFragmentInitializeItemsClosure6 : (ClosetFragmentState, BadgeState) -> ClosetFragmentState {
  override fun invoke(prevState: ClosetFragmentState, badgeState: BadgeState): ClosetFragmentState =
      prevState.copy(badge = badgeState.badge)
}
