/*
 * Renders one checkout package: a header with the product name or item count, the package number
 * and up to five overlapping round thumbnails, then a delivery row chosen by delivery type and
 * shipping method. `bind` always draws the header first and then sends control to one bind helper.
 * The helpers differ only in which title key, subtitle, chevron visibility and shipper image they
 * set. Because Groupie recycles views, each helper sets visibility explicitly rather than relying
 * on layout defaults.
 */
package com.fenneto.app.fragment.checkout

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.data.models.cart.GroupModel
import com.fenneto.app.data.models.cart.isAvailable
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.dpToPx
import com.fenneto.app.type.DeliveryType
import com.fenneto.app.type.ShippingMethod
import com.fenneto.app.view.CircleTransform
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class DeliveryItem(val group: GroupModel) : Item() {

    // Name and image of up to five available products, in reversed order
    val products = group.productsList
        .filter { it.isAvailable() }
        .take(5)
        .map { it.name to it.imageUrl }
        .asReversed()

    /**
     * Groupie uses this id to match items across updates, so two groups with the same seller id
     * are treated as the same item.
     */
    override fun getId(): Long {
        return group.sellerInfo.id.toLong()
    }

    /**
     * Type and method combinations not matched below set nothing in the delivery row, so those
     * views keep whatever a previous binding left in them.
     */
    override fun bind(vh: GroupieViewHolder, position: Int) {
        bindHeader(vh, position)
        when (group.deliveryType) {
            DeliveryType.SHIPMENT -> when (group.parcel?.shippingMethod) {
                ShippingMethod.HOME_DELIVERY -> bindAddress(vh)
                ShippingMethod.PICKUP_POINT -> bindPickUpPoint(vh)
                else -> {}
            }
            DeliveryType.BUYER_PICKUP -> bindBuyerPickup(vh)
            DeliveryType.NOT_SET -> when (group.parcel?.shippingMethod) {
                ShippingMethod.HOME_DELIVERY -> bindEmptyAddress(vh)
                ShippingMethod.PICKUP_POINT -> bindEmptyPickUpPoint(vh)
                else -> {}
            }
            else -> {}
        }
    }

    private fun bindHeader(vh: GroupieViewHolder, position: Int) {
        // With one product its name is shown; otherwise the count is formatted in, e.g. three
        // products give the "checkout_multiple_items" text with 3, and zero products also take
        // this branch.
        val headerLabel = if (products.size == 1) {
            products.first().first
        } else {
            String.format(UWText.get("checkout_multiple_items"), products.size)
        }

        vh.containerView.findViewById<UWTextView>(R.id.name).text = headerLabel
        // The adapter position is formatted in unchanged as the package number.
        vh.containerView.findViewById<UWTextView>(R.id.packageNumber)
            .text = String.format(UWText.get("checkout_package"), position)

        // Cleared first because the container is recycled; without this, each rebind would add
        // more thumbnails.
        vh.containerView.findViewById<FrameLayout>(R.id.imageContainer).removeAllViews()
        repeat(products.size) { id ->
            val imageContainer = vh.containerView.findViewById<FrameLayout>(R.id.imageContainer)
            ImageView(imageContainer.context).run {
                val sizeInPx = dpToPx(24).toInt()
                layoutParams = FrameLayout.LayoutParams(sizeInPx, sizeInPx).apply {
                    gravity = Gravity.END
                    // The right margin is 20 raw pixels per index, not dp, so index 0 sits at the
                    // right edge and index 2 sits 40 px to its left, and the 24 dp images overlap.
                    setMargins(leftMargin, topMargin, 20 * id, bottomMargin)
                }
                vh.containerView.findViewById<FrameLayout>(R.id.imageContainer)
                    .addView(this)
                Picasso.get()
                    .load(products[id].second)
                    .centerCrop()
                    .transform(CircleTransform())
                    .fit()
                    .into(this)
            }
        }
    }

    private fun bindEmptyAddress(vh: GroupieViewHolder) {
        // An unset address shows only the prompt title, with no subtitle, and keeps the chevron
        // visible.
        vh.containerView.findViewById<UWTextView>(R.id.subtitle).visibility = View.GONE
        vh.containerView.findViewById<ImageView>(R.id.angle).visibility = View.VISIBLE
        vh.containerView.findViewById<UWTextView>(R.id.title).setKey("cart_add_address")
        Picasso.get()
            .load(group.parcel?.imageUrl)
            .fit()
            .centerCrop()
            .into(vh.containerView.findViewById<ImageView>(R.id.shipperImage))
    }

    private fun bindEmptyPickUpPoint(vh: GroupieViewHolder) {
        vh.containerView.findViewById<UWTextView>(R.id.subtitle).visibility = View.GONE
        vh.containerView.findViewById<ImageView>(R.id.angle).visibility = View.VISIBLE
        vh.containerView.findViewById<UWTextView>(R.id.title).setKey("parcel_add_pick_up_point")
        Picasso.get()
            .load(group.parcel?.imageUrl)
            .fit()
            .centerCrop()
            .into(vh.containerView.findViewById<ImageView>(R.id.shipperImage))
    }

    private fun bindAddress(vh: GroupieViewHolder) {
        // A home delivery with no destination yet falls back to the empty prompt.
        if (group.shipmentDestination == null) {
            bindEmptyAddress(vh)
        } else {
            vh.containerView.findViewById<UWTextView>(R.id.subtitle).visibility = View.VISIBLE
            vh.containerView.findViewById<ImageView>(R.id.angle).visibility = View.VISIBLE
            vh.containerView.findViewById<UWTextView>(R.id.subtitle).setText(group.shipmentDestination!!.address)
            vh.containerView.findViewById<UWTextView>(R.id.title).setKey("shipping_home_delivery")
            Picasso.get()
                .load(group.parcel?.imageUrl)
                .fit()
                .centerCrop()
                .into(vh.containerView.findViewById<ImageView>(R.id.shipperImage))
        }
    }

    private fun bindPickUpPoint(vh: GroupieViewHolder) {
        // A pickup method with no chosen point falls back to the empty pickup prompt.
        if (group.shipmentDestination == null) {
            bindEmptyPickUpPoint(vh)
        } else {
            Picasso.get()
                .load(group.parcel?.imageUrl)
                .fit()
                .centerCrop()
                .into(vh.containerView.findViewById<ImageView>(R.id.shipperImage))
            vh.containerView.findViewById<UWTextView>(R.id.subtitle).visibility = View.VISIBLE
            vh.containerView.findViewById<ImageView>(R.id.angle).visibility = View.VISIBLE
            vh.containerView.findViewById<UWTextView>(R.id.subtitle).text =
                group.shipmentDestination?.address
            vh.containerView.findViewById<UWTextView>(R.id.title).setKey("parcel_pick_up_point")
        }
    }

    private fun bindBuyerPickup(vh: GroupieViewHolder) {
        vh.containerView.findViewById<ImageView>(R.id.shipperImage)
            .setImageResource(R.drawable.ic_buyer_pick_up_background)
        vh.containerView.findViewById<UWTextView>(R.id.subtitle).visibility = View.VISIBLE
        // Buyer pickup hides the chevron and shows a fixed drawable instead of the parcel image.
        vh.containerView.findViewById<ImageView>(R.id.angle).visibility = View.GONE
        vh.containerView.findViewById<UWTextView>(R.id.subtitle).text =
            String.format("< %.2f km · %s", group.buyerPickup?.distance, group.buyerPickup?.label)
        vh.containerView.findViewById<UWTextView>(R.id.title).setKey("shipping_buyer_pickup")
    }

    override fun getLayout(): Int = R.layout.item_delivery_group_header
}
