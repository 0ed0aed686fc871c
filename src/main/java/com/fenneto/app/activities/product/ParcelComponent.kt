/*
 * Renders one shipping option as a row in the given parent, with the icon loaded by Picasso, the
 * formatted price, the name and a delivery label. The component keeps the parcel it was built
 * with, so every call to stateChanged binds the same values.
 */
package com.fenneto.app.activities.product

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.view.uwtext.UWTextView

internal class ParcelComponent(
        private val parcel: Parcel, parent: ViewGroup
) : Component(R.layout.fragment_product_parcel_item, parent) {

    override fun stateChanged() {

        // The icon is resized to fit the view and center-cropped.
        Picasso.get()
                .load(parcel.icon)
                .fit()
                .centerCrop()
                .into(vg.findViewById<View>(R.id.icon) as ImageView)
        vg.findViewById<UWTextView>(R.id.priceLabel).text = MiscHelper.formatPrice(parcel.price)
        vg.findViewById<UWTextView>(R.id.nameLabel).text = parcel.name
        // The delivery label is hidden when the method is null or empty, and shown otherwise.
        vg.findViewById<UWTextView>(R.id.deliveryLabel).visibility = if (parcel.method.isNullOrEmpty()) View.GONE else View.VISIBLE
        vg.findViewById<UWTextView>(R.id.deliveryLabel).text = parcel.method
    }

}
