/*
 * Groupie list item that renders a parcel type header. On bind it fills in the name from the
 * type's titleKey text, the description chosen for the current user's country, the type's icon
 * resource and the parcel's properties description. It holds no state besides the ParcelType it
 * was built with.
 */
package com.fenneto.app.fragment.addproduct

import android.widget.ImageView
import com.fenneto.app.R
import com.fenneto.app.data.models.legacyapi.ParcelType
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class ParcelTypeHeaderItem(private val parcelType: ParcelType) : Item() {
    override fun getLayout(): Int {
        return R.layout.item_parcel_type_header
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.containerView.findViewById<UWTextView>(R.id.name).setText(UWText.get(parcelType.type.titleKey))
        viewHolder.containerView.findViewById<UWTextView>(R.id.description).setText(parcelType.type.getDescription(UserProvider.getInstance().currentUser.country))
        viewHolder.containerView.findViewById<ImageView>(R.id.icon).setImageResource(parcelType.type.icon)
        viewHolder.containerView.findViewById<UWTextView>(R.id.parcelProperties).setText(parcelType.propertiesDescription)
    }
}
