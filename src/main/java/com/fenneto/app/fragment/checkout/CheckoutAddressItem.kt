/*
 * Binds a saved address into a selectable row, showing its name and street. The icon depends on
 * the shipping method of the given shipment destination, and a star marks whether the address is
 * the default.
 */
package com.fenneto.app.fragment.checkout

import android.widget.ImageView
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.view.IconicsImageView
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.data.models.cart.ShipmentDestinationModel
import com.fenneto.app.fragment.AddressModel
import com.fenneto.app.type.ShippingMethod
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class CheckoutAddressItem(
    val addressModel: AddressModel,
    val shipmentDestination: ShipmentDestinationModel
) : Item() {

    /**
     * The row id follows the address model's hash, so it changes whenever that hash changes.
     */
    override fun getId(): Long = addressModel.hashCode().toLong()

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        (viewHolder.containerView.findViewById(R.id.name) as UWTextView).text = addressModel.name
        (viewHolder.containerView.findViewById(R.id.description) as UWTextView).text = addressModel.streetName
        // Pickup points show their own remote image; every other shipping method shows the fixed
        // home-parcel drawable.
        if (shipmentDestination.shippingMethod == ShippingMethod.PICKUP_POINT) {
            Picasso.get().load(addressModel.image).fit().centerCrop().into(
                viewHolder.containerView.findViewById(R.id.icon) as ImageView
            )
        } else {
            (viewHolder.containerView.findViewById(R.id.icon) as ImageView).setImageResource(R.drawable.ic_parcel_home)
        }
        // Default addresses get `faw_star1` and others `faw_star`; with the null-safe call,
        // nothing changes if the view has no icon set.
        if (addressModel.isDefault) {
            (viewHolder.containerView.findViewById(R.id.favoriteIcon) as IconicsImageView).icon?.icon(FontAwesome.Icon.faw_star1)
        } else {
            (viewHolder.containerView.findViewById(R.id.favoriteIcon) as IconicsImageView).icon?.icon(FontAwesome.Icon.faw_star)
        }
    }

    override fun getLayout(): Int = R.layout.item_select_address
}
