/*
 * Renders one group of parcel types as a single selectable envelope option, with a nested list of
 * stamp rows, and redraws itself from the shared form state on each invalidate. The stamp rows are
 * built once from the parcel types and share the same subscription, so they read and update the
 * same state. On each pass the row is hidden or shown by price, and its description comes from the
 * first type and the current user's country. The radio icon and click behaviour depend on whether
 * the selected parcel type belongs to this group. Tapping an unselected row writes the first type
 * and its estimated price into the state.
 */
package com.fenneto.app.fragment.addproduct

import android.graphics.Paint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.view.IconicsImageView
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.data.models.legacyapi.ParcelType
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.fragment.ParcelTypeInfoFragment
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

class EnvelopeTypeItem(parent: ViewGroup, val subscription: AddProductFragment.FragmentSubscription, val parcelTypes: List<ParcelType>) : BaseItem(parent) {

    private val adapter = GroupAdapter<GroupieViewHolder>()

    init {
        // The stamp list is fixed when the item is constructed, so changes to parcelTypes
        // afterwards are not reflected.
        adapter.addAll(parcelTypes
                .map { StampItem(subscription, it) }
        )
    }

    override fun getLayout(): Int {
        return R.layout.item_envelope_type
    }

    override fun invalidate() {
        val state = subscription.getState()
        // This early return keeps the later first() calls from throwing on an empty list.
        if (parcelTypes.isEmpty()) {
            return
        }

        // A price of 2500 hides the row, while a price of 2000 or null shows it.
        if (state.price != null && state.price!! > 2000) hide() else show()
        // OR-ing keeps the existing paint flags, so repeated invalidates add the underline only
        // once.
        vg.findViewById<UWTextView>(R.id.moreInfoButton).paintFlags = vg.findViewById<UWTextView>(R.id.moreInfoButton).paintFlags or Paint.UNDERLINE_TEXT_FLAG

        vg.findViewById<UWTextView>(R.id.description).setKey(
                parcelTypes.first().type.getDescription(UserProvider.getInstance().getCurrentUser().country)
        )

        // The row counts as checked if the selected id matches any type in the group, not just the
        // first.
        if (parcelTypes.firstOrNull { it.id == state.parcelType?.id } != null) {
            vg.findViewById<IconicsImageView>(R.id.radioIcon).icon?.icon(GoogleMaterial.Icon.gmd_radio_button_checked)
            // The empty listener replaces any earlier select listener, so tapping the selected row
            // does nothing.
            vg.setOnClickListener {  }
        }
        else {
            vg.findViewById<IconicsImageView>(R.id.radioIcon).icon?.icon(GoogleMaterial.Icon.gmd_radio_button_unchecked)
            vg.setOnClickListener { subscription.update {
                // The result is null when the first type is already selected, and otherwise a copy
                // with the first type and its estimated price.
                when(it.parcelType?.id != parcelTypes.first().id) {
                    true -> it.copy(
                    parcelType = parcelTypes.first(),
                    price = parcelTypes.first().estimatedPrice)
                    false -> null
                }
            } }
        }

        // The adapter is attached only on the first pass, and later passes just refresh the
        // existing rows.
        if (vg.findViewById<RecyclerView>(R.id.recyclerView).adapter == null) {
            vg.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        }
        else {
            adapter.notifyDataSetChanged()
        }
        vg.findViewById<UWTextView>(R.id.moreInfoButton).setOnClickListener {
            (it.context as? HomeActivity)?.run {
                NavigationHelper.pushStackGoTo(this, ParcelTypeInfoFragment.newInstance(parcelTypes))
            }

        }
    }
}
