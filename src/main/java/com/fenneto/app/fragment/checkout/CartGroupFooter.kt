/*
 * Renders the footer under a cart group, describing its delivery choice. The delivery type picks
 * one of three renderers, and each renderer sets the image visibility, the description and the
 * price visibility. This is needed because a recycled view may still show another type's state.
 * After rendering, the whole container is hidden when the group is not active. Any other delivery
 * type leaves the views as an earlier bind left them.
 */
package com.fenneto.app.fragment.checkout

import android.view.View
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.data.models.cart.BuyerPickup
import com.fenneto.app.data.models.cart.ParcelModel
import com.fenneto.app.data.models.cart.isStamps
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.type.DeliveryType
import com.fenneto.app.type.ShippingMethod
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_footer_cart_delivery_methods.view.*

class CartGroupFooter(
        val groupId: String,
        val parcel: ParcelModel?,
        val availableParcels: List<ParcelModel>,
        val buyerPickup: BuyerPickup?,
        val isActive: Boolean,
        val deliveryType: DeliveryType
) : Item() {
    override fun bind(vh: GroupieViewHolder, position: Int) {
        when (deliveryType) {
            DeliveryType.SHIPMENT -> renderShipment(vh)
            DeliveryType.BUYER_PICKUP -> renderBuyerPickup(vh)
            DeliveryType.NOT_SET -> renderNotSet(vh)
            else -> {
            }
        }
        // This runs after every branch, so an inactive group hides its footer whatever its
        // delivery type.
        vh.containerView.container.visibility = if (isActive) View.VISIBLE else View.GONE
    }

    private fun renderBuyerPickup(vh: GroupieViewHolder) {
        vh.containerView.image.visibility = View.VISIBLE
        vh.containerView.image.setImageResource(R.drawable.ic_buyer_pick_up)
        vh.containerView.description.text = UWText.get("shipping_buyer_pickup")
        vh.containerView.price.visibility = View.GONE
    }

    private fun renderNotSet(vh: GroupieViewHolder) {

        vh.containerView.image.visibility = View.GONE
        vh.containerView.description.text = UWText.get("cart_select_delivery_method")
        vh.containerView.price.visibility = View.GONE

    }

    private fun renderShipment(vh: GroupieViewHolder) {
        // A shipment footer must be built with a parcel: a null parcel throws here.
        val nonNullParcel = parcel!!

        vh.containerView.image.visibility = View.VISIBLE
        Picasso.get().load(nonNullParcel.imageUrl).centerCrop().fit().into(vh.containerView.image)
        val price = MiscHelper.formatPrice(nonNullParcel.price)
        val name = nonNullParcel.name
        // Title logic matches the delivery row, except that an unrecognised shipping method yields
        // an empty description.
        val description = if (nonNullParcel.code == "USER") {
            if (nonNullParcel.isStamps()) UWText.get("shipping_stamps") else UWText.get("shipping_home_delivery")
        } else {
            when (nonNullParcel.shippingMethod) {
                ShippingMethod.HOME_DELIVERY -> UWText.get("cart_group_footer_home_delivery", name)
                ShippingMethod.PICKUP_POINT -> UWText.get("cart_group_footer_pickup", name)
                else -> ""
            }
        }

        // Price visibility is restored here because the other renderers hide it on the same
        // recycled view.
        vh.containerView.price.visibility = View.VISIBLE
        vh.containerView.price.text = price
        vh.containerView.description.text = description
    }

    override fun getLayout(): Int {
        return R.layout.item_footer_cart_delivery_methods
    }

    override fun getId(): Long {
        return getPosition(this).toLong()
    }
}
