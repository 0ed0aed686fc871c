/*
 * Shows one parcel option: its title, a price line prefixed with a localized delivery-method label
 * when one is set, and an icon taken from a local resource or loaded from the parcel's icon
 * address with Picasso.
 */
package com.fenneto.app.items

import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.data.models.legacyapi.ParcelType
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class ParcelItem(val parcel: ParcelType.Parcel) : Item() {
    override fun getLayout() = R.layout.item_parcel

    override fun bind(vh: GroupieViewHolder, position: Int) {
        vh.containerView.findViewById<UWTextView>(R.id.title).text = parcel.title

        vh.containerView.findViewById<UWTextView>(R.id.description).setText(
            if (parcel.deliveryMethod == null) {
                MiscHelper.formatPrice(parcel.price)
            } else {
                // Example: with a delivery method, the text reads as the localized label, a colon,
                // then the formatted price.
                String.format("%s: %s", UWText.get(parcel.deliveryMethod.key), MiscHelper.formatPrice(parcel.price))
            }
        )

        // A bundled resource takes precedence over the remote icon.
        if (parcel.iconRes != null) {
            vh.containerView.findViewById<ImageView>(R.id.icon).setImageResource(parcel.iconRes)
        } else {
            Picasso.get().load(parcel.icon).fit().centerInside().into(vh.containerView.findViewById<ImageView>(R.id.icon))
        }
    }
}
