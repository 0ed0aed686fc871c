/*
 * Binds the barcode card of the shipping screen from the shared subscription's state. It stays
 * hidden until the order is loaded. After that it draws the shipment barcode as a CODE_128 bitmap,
 * shows the barcode text and an info line with the shipper name, and fills the header icon and
 * label. One of two looks is applied: an orange PostNL theme with a fixed icon and resized icon
 * layout, or a neutral theme. In the neutral theme the shipper code "USER" gets a generic icon and
 * only the method label, and any other shipper gets its icon loaded from shipperIcon with a "name
 * method" label.
 */
package com.fenneto.app.fragment.order

import android.graphics.Color
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.mikepenz.materialize.util.UIUtils
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.InfoView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_order_bar_code.view.*

class OrderShipBarCodeItem (private val subscription: OrderBaseFragment.FragmentSubscription) : Item(){
    // Reads the state again on every bind, so a call to notifyDataSetChanged shows the latest
    // order data.
    override fun bind(vh: GroupieViewHolder, position: Int) {
        val state = subscription.state
        // Returns early, leaving every other view untouched while the order is not loaded.
        if(!state.orderLoaded) {
            vh.itemView.visibility = View.GONE
            return
        }

        // Set back to VISIBLE because an earlier bind may have hidden this view.
        vh.itemView.visibility = View.VISIBLE
        // A null shipment returns after the card has been made visible, so its content stays as it
        // was.
        val shipment = state.shipment ?: return

        // The barcode bitmap is only generated once per view
        if (vh.containerView.barCode.drawable == null) {
            // The bitmap is requested at 850 by 10 pixels.
            val barcodeEncoder = BarcodeEncoder()
            val bitmap =
                barcodeEncoder.encodeBitmap(
                    shipment.barCode,
                    BarcodeFormat.CODE_128,
                    850,
                    10
                )

            vh.containerView.barCode.setImageBitmap(bitmap)
        }
        vh.containerView.barCodeText.text = shipment.barCode
        // Fills the info text from this key, with the shipper name as its argument.
        vh.containerView.info.setKey("shipping_bar_code_expl", state.shipperName!!)
        if (state.postNLStyle) {
            vh.containerView.info.style =
                InfoView.Style.POST_NL
            vh.containerView.title.setTextColor(Color.WHITE)
            vh.itemView.setBackgroundResource(R.color.uw_postnl_orange)
            vh.containerView.label.text = UWText.get("shipping_track_shipment_with_postnl")
            vh.containerView.label.setTextColor(Color.WHITE)
            vh.containerView.label.setTextSize(COMPLEX_UNIT_SP, 16F)
            // This final label reads "shipperName methodText", with the method text looked up by
            // the shipping method key.
            vh.containerView.label.text = String.format(
                "%s %s",
                state.shipperName,
                UWText.get(state.shippingMethod?.key)
            )
            vh.containerView.shippingHeader.setCardBackgroundColor(
                ContextCompat.getColor(
                    vh.itemView.context,
                    R.color.uw_postnl_orange
                )
            )
            // Zero elevation draws the orange header flat.
            vh.containerView.shippingHeader.cardElevation = 0F
            vh.containerView.barCodeContainer.radius =
                UIUtils.convertDpToPixel(4F, vh.itemView.context)
            vh.containerView.title.visibility = View.GONE
            // Converts dp to whole pixels for the LayoutParams: a square 32dp icon with a 12dp
            // right margin.
            val iconSize = UIUtils.convertDpToPixel(32F, vh.itemView.context).toInt()
            val iconMargin = UIUtils.convertDpToPixel(12F, vh.itemView.context).toInt()
            vh.containerView.icon.layoutParams = LinearLayout.LayoutParams(iconSize, iconSize).apply {
                setMargins(0, 0, iconMargin, 0)
            }
            vh.containerView.icon.setImageResource(R.drawable.ic_postnl)
        }else {
            // Sets the neutral info style, title color and background in place of any PostNL look
            // from an earlier bind.
            vh.containerView.info.style =
                InfoView.Style.NEUTRAL
            vh.containerView.title.setTextColor(
                ContextCompat.getColor(
                    vh.itemView.context,
                    R.color.uw_label_primary
                )
            )
            vh.itemView.setBackgroundResource(R.color.uw_background_primary)
            // The user-arranged shipper gets the local shipping icon and a label with only the
            // method text.
            if(state.shipperCode == "USER") {
                vh.containerView.icon.setImageResource(R.drawable.ic_shipping)
                vh.containerView.label.text =
                    UWText.get(state.shippingMethod?.key)
            }else {
                // Picasso's fit() waits until the icon view has a measured size, and centerCrop
                // fills those bounds.
                Picasso.get()
                    .load(state.shipperIcon)
                    .fit()
                    .centerCrop()
                    .into(vh.containerView.icon)
                vh.containerView.label.text = String.format(
                    "%s %s",
                    state.shipperName,
                    UWText.get(state.shippingMethod?.key)
                )
            }

        }
    }

    override fun getLayout(): Int = R.layout.item_order_bar_code
}
