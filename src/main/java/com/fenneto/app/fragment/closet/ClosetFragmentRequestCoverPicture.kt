/*
 * State step that records a cover picture request by setting pictureSetRequestType to COVER and
 * keeping every other field.
 */
package com.fenneto.app.fragment.closet

import com.fenneto.app.helpers.PictureHelper

internal object ClosetFragmentRequestCoverPicture : (ClosetFragmentState) -> ClosetFragmentState {
  override fun invoke(prevState: ClosetFragmentState): ClosetFragmentState =
      prevState.copy(pictureSetRequestType = PictureHelper.PictureType.COVER)
}
