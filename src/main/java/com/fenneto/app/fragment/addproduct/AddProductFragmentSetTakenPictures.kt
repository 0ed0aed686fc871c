/*
 * Reducer that sets photos to a new ArrayList copied from the event's photo list, so later adding
 * or removing entries leaves the event's list untouched.
 */
package com.fenneto.app.fragment.addproduct

import com.fenneto.app.data.models.legacyapi.Photo
import com.fenneto.app.events.TakenPicturesEvent
import com.fenneto.app.fragment.addproduct.AddProductFragment.FragmentState

internal class AddProductFragmentSetTakenPictures(private val takenPicturesEvent: TakenPicturesEvent) :
    (FragmentState) -> FragmentState {
    override fun invoke(it: FragmentState): FragmentState = it.copy(
            photos = ArrayList<Photo>(takenPicturesEvent.photoList)
        )
}
