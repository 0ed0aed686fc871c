/*
 * Reducer that takes both the closet and pictureSetRequestType from the closet component state,
 * leaving the other closet fragment fields unchanged.
 */
package com.fenneto.app.fragment.closet

import com.fenneto.app.components.ClosetState

internal object ClosetFragmentApplyClosetState : (ClosetFragmentState, ClosetState) -> ClosetFragmentState {
  override fun invoke(prevState: ClosetFragmentState, closetState: ClosetState): ClosetFragmentState =
      prevState.copy(
          closet = closetState.closet,
          pictureSetRequestType = closetState.pictureSetRequestType)
}
