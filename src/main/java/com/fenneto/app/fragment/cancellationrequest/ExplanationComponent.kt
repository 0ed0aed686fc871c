/*
 * Shows a read-only card for a cancellation request: a title chosen by who started the request and
 * filled with a first name, the explanation and reason texts, and a round profile picture. Every
 * view is filled once while the component is built, from the constructor values.
 */
package com.fenneto.app.fragment.cancellationrequest

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.view.CircleTransform
import com.fenneto.app.view.uwtext.UWTextView

class ExplanationComponent(
        firstName: String,
        explanation: String,
        profileImage: Uri,
        reason: String?,
        initiatedByViewer: Boolean,
        parent: ViewGroup
) : Component(R.layout.item_cancellation_reason_review, parent) {

    init {
        // The title key is chosen by whether the viewer started the request, and both keys get the
        // same firstName argument.
        if(initiatedByViewer) {
            vg.findViewById<UWTextView>(R.id.title).setKey("order_cancellation_request_explanation_by_viewer_c", firstName)
        } else {
            vg.findViewById<UWTextView>(R.id.title).setKey("order_cancellation_request_explanation_c", firstName)
        }
        vg.findViewById<UWTextView>(R.id.explanation).text = explanation
        vg.findViewById<UWTextView>(R.id.reason).text = reason
        // Picasso loads the image in the background; fit() waits until the ImageView has a
        // measured size, then centerCrop and CircleTransform turn the image into a cropped circle.
        Picasso.get()
                .load(profileImage)
                .fit()
                .centerCrop()
                .transform(CircleTransform())
                .into(vg.findViewById<ImageView>(R.id.profileImage))
    }


    /**
     * Left empty because nothing here reads shared state, so later state changes leave the card as
     * it was first drawn.
     */
    override fun stateChanged() {

    }
}
