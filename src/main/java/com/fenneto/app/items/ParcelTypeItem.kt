/*
 * Renders one selectable parcel-type row in the add-product form, reading and changing the form
 * state shared through AddProductFragment.FragmentSubscription. invalidate redraws the row from
 * the current state: title, country-specific description, underlined info link and a radio icon
 * marked when this type is the selected one. Tapping the row selects this type, and tapping the
 * info link opens a detail fragment for it.
 */
package com.fenneto.app.items

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.view.IconicsImageView
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.data.models.legacyapi.ParcelType
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.ParcelTypeInfoFragment
import com.fenneto.app.fragment.addproduct.AddProductFragment
import com.fenneto.app.fragment.addproduct.BaseItem
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.view.uwtext.UWTextView

class ParcelTypeItem(parent: ViewGroup, private val subscription: AddProductFragment.FragmentSubscription, private val parcelType: ParcelType) : BaseItem(parent) {
    override fun invalidate() {
        val state = subscription.state

        vg.findViewById<UWTextView>(R.id.title).text = UWText.get(parcelType.type.titleKey)
        // The description depends on the current user's country.
        vg.findViewById<UWTextView>(R.id.description).text = parcelType.type.getDescription(UserProvider.getInstance().currentUser.country)

        // OR-ing the underline flag keeps whatever paint flags the view already has.
        vg.findViewById<UWTextView>(R.id.moreInfoButton).paintFlags = vg.findViewById<UWTextView>(R.id.moreInfoButton).paintFlags.or(Paint.UNDERLINE_TEXT_FLAG)

        // Selection is compared by id, so a different ParcelType instance with the same id still
        // shows as checked.
        if (state.parcelType?.id == parcelType.id) vg.findViewById<IconicsImageView>(R.id.radioIcon).icon?.icon(GoogleMaterial.Icon.gmd_radio_button_checked)
        else vg.findViewById<IconicsImageView>(R.id.radioIcon).icon?.icon(GoogleMaterial.Icon.gmd_radio_button_unchecked)

        vg.setOnClickListener {
            // When this type is already selected the lambda returns null rather than a copy;
            // otherwise the copy sets both the parcel type and its estimated price.
            subscription.update { prev ->
                if (prev.parcelType?.id != parcelType.id) prev.copy(parcelType = parcelType, estimatedPrice = parcelType.estimatedPrice) else null
            }
        }

        // The info screen opens only when the view's context is HomeActivity; in any other context
        // the tap does nothing.
        vg.findViewById<UWTextView>(R.id.moreInfoButton).setOnClickListener { v: View ->
            if (v.context is HomeActivity) NavigationHelper.pushStackGoTo(v.context as HomeActivity, ParcelTypeInfoFragment.newInstance(parcelType))
        }
    }

    override fun getLayout() = R.layout.item_parcel_type
}
