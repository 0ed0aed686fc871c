/*
 * A list item for a saved parcel pick-up point, built on BaseAddressItem, that also carries the
 * shipper code and two labels. Its bottom-sheet dialog shows the user's full name, the point's
 * full label and its icon, and hides the primary button. Removing the point, or marking it as
 * default, first pushes a FragmentAction to the shared subject, so subscribers see the change
 * before the server answers. It then enqueues the matching GraphQL mutation for the same
 * addressId.
 */
package com.fenneto.app.fragment.settings

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.squareup.picasso.Picasso
import com.fenneto.app.DeleteAccountServicePointMutation
import com.fenneto.app.MarkAccountServicePointAsDefaultMutation
import com.fenneto.app.R
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.uwtext.UWTextView
import io.reactivex.subjects.Subject

class ServicePointItem(
    id: String,
    upperLabel: String,
    lowerLabel: String,
    isDefault: Boolean,
    icon: Uri,
    val shipperCode: String,
    private val subject: Subject<AddressesFragment.FragmentAction>,
    private val fullLabel: String,
    private val userFullName: String
) :
    BaseAddressItem(
        id,
        isDefault,
        upperLabel,
        lowerLabel,
        icon
    ) {

    override fun populateDialog(dialog: BottomSheetDialog) {
        var view: UWTextView
        // Each !! throws if the dialog's layout lacks that view, so the dialog must use a layout
        // with primaryContent, secondaryContent and primaryButton.
        view = dialog.findViewById<UWTextView>(R.id.primaryContent)!!
        view.text = userFullName
        view = dialog.findViewById<UWTextView>(R.id.secondaryContent)!!
        view.text = fullLabel
        dialog.findViewById<UWButton>(R.id.primaryButton)!!.visibility = View.GONE

        // Load pickup point icon
        Picasso.get().load(icon).fit().centerCrop()
            .into(dialog.findViewById<ImageView>(R.id.dialogIcon))
    }

    override fun remove(context: Context) {
        subject.onNext(AddressesFragment.FragmentAction.RemoveServicePoint(addressId))
        GraphQLProvider.client.mutate(DeleteAccountServicePointMutation.builder().id(addressId)
            .build()).enqueue(null)
    }

    override fun markAsDefault(context: Context) {
        subject.onNext(AddressesFragment.FragmentAction.DefaultServicePoint(addressId))
        GraphQLProvider.client.mutate(MarkAccountServicePointAsDefaultMutation.builder().id(addressId)
            .build()).enqueue(null)
    }

    override fun edit(context: Context) {

    }

    override fun dialogTitleKey(): String {
        return "parcel_pick_up_point"
    }
}
