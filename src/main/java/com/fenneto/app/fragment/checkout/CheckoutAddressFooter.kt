/*
 * Shows a localized label, looked up by using `text` as a `UWText` key, in an add-address row; the
 * parcel and shipment destination are carried with the item but not read when binding.
 */
package com.fenneto.app.fragment.checkout

import com.fenneto.app.R
import com.fenneto.app.data.models.cart.ParcelModel
import com.fenneto.app.data.models.cart.ShipmentDestinationModel
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class CheckoutAddressFooter(
    val parcel: ParcelModel,
    val shipmentDestination: ShipmentDestinationModel,
    val text: String
) : Item() {

    /**
     * The id is the hash of the text key, so two footers with the same key get the same id.
     */
    override fun getId(): Long = text.hashCode().toLong()

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        (viewHolder.containerView.findViewById(R.id.name) as UWTextView).text = UWText.get(text)
    }

    override fun getLayout(): Int = R.layout.item_add_address
}
