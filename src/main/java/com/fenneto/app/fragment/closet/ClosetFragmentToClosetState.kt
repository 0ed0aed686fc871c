/*
 * Wraps the closet from the fragment state in a ClosetState and always passes true as its second
 * argument.
 */
package com.fenneto.app.fragment.closet

import com.fenneto.app.components.ClosetState

internal object ClosetFragmentToClosetState : (ClosetFragmentState) -> ClosetState {
  override fun invoke(it: ClosetFragmentState): ClosetState {
    return ClosetState(it.closet, true)
  }
}
