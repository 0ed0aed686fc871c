/*
 * Shows one selectable delivery option: parcel image, formatted price, a title and a subtitle
 * chosen from text keys, and a checkbox. All rows sharing the same BehaviorSubject read the
 * selected adapter position from it on bind and write to it on click.
 */
package com.fenneto.app.fragment.checkout

import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.data.models.cart.ParcelModel
import com.fenneto.app.data.models.cart.isStamps
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.type.ShippingMethod
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import io.reactivex.subjects.BehaviorSubject
import kotlinx.android.synthetic.main.item_cart_delivery_method.view.*

class CartDeliveryItem(
        val parcel: ParcelModel,
        private val selectionSubject: BehaviorSubject<Int>
) : Item() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        Picasso.get().load(parcel.imageUrl).centerCrop().fit().into(viewHolder.containerView.image)

        viewHolder.containerView.price.text = MiscHelper.formatPrice(parcel.price)

        val name = parcel.name

        // Code "USER" picks a fixed title by the stamps flag alone; any other code picks a title
        // by shipping method, with the parcel name filled in.
        viewHolder.containerView.name.text = if (parcel.code == "USER") {
            if (parcel.isStamps()) UWText.get("shipping_stamps") else UWText.get("shipping_home_delivery")
        } else {
            when (parcel.shippingMethod) {
                ShippingMethod.HOME_DELIVERY -> UWText.get("cart_group_footer_home_delivery", name)
                ShippingMethod.PICKUP_POINT -> UWText.get("cart_group_footer_pickup", name)
                ShippingMethod.`$UNKNOWN` -> TODO()
            }
        }

        // Known carrier codes get their own subtitle; unknown codes fall back to the generic one.
        viewHolder.containerView.description.text = if (parcel.isStamps()) {
            if (parcel.code == "POST_NL") UWText.get("subtitle_postnl_stamps_expl") else UWText.get("subtitle_others_expl")
        } else {
            when (parcel.code) {
                "MONDIAL_RELAY" -> UWText.get("subtitle_mondial_relay_expl")
                "POST_NL" -> UWText.get("subtitle_postnl_expl")
                "B_POST" -> UWText.get("subtitle_bpost_expl")
                "UPS" -> UWText.get("subtitle_ups_expl")
                else -> UWText.get("subtitle_others_expl")
            }
        }

        // Clearing the listener first means setting isChecked below cannot fire a listener left on
        // a recycled view.
        viewHolder.containerView.checkbox.setOnCheckedChangeListener(null)

        // With 2 selected, the row at position 2 is checked and the row at 3 is not; with no value
        // yet, every row is unchecked.
        viewHolder.containerView.checkbox.isChecked = selectionSubject.value?.let {
            it == position
        } ?: false

        // A click only pushes this position; other rows show the change when they are bound again.
        viewHolder.containerView.setOnClickListener {
            selectionSubject.onNext(position)
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_cart_delivery_method
    }

    override fun getId(): Long {
        return parcel.id.toLong()
    }
}
