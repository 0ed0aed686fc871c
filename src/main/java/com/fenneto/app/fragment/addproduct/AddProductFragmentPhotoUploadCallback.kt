/*
 * Handles the upload result for one photo of the add-product list. A response with a filename
 * marks that photo uploaded, stores the given photos list in the fragment's state and calls
 * uploadImages again. A null response or missing filename falls through to failure, which shows a
 * toast, clears the photo's flags and sends the flow back to PRODUCT_FORM.
 */
package com.fenneto.app.fragment.addproduct

import android.widget.Toast
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.Photo
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.addproduct.AddProductFragment.Step
import java.util.ArrayList

class AddProductFragmentPhotoUploadCallback(
    private val fragment: AddProductFragment,
    private val photo: Photo,
    private val photos: ArrayList<Photo>
) : UWCallback<Photo?>() {

    override fun success(response: Photo?) {
        if (response?.filename != null) {
            photo.filename = response.filename
            photo.isSuccessfullyUploaded = true
            photo.isBeingUploaded = false

            fragment.subscription.update { it.copy(photos = photos) }

            fragment.uploadImages()
        } else {
            // A response without a filename is treated exactly like a failed upload, so the photo
            // is never marked uploaded.
            failure()
        }
    }

    override fun failure() {
        Toast.makeText(fragment.activity, UWText.get("photos_error_uploading"), Toast.LENGTH_SHORT)
            .show()

        photo.isSuccessfullyUploaded = false
        photo.isBeingUploaded = false
        fragment.actionSubject.onNext {
            it.copy(photos = photos, step = Step.PRODUCT_FORM)
        }
    }
}
