/*
 * Renders an order's shipment tracking card as a Groupie list item, reading the shared
 * FragmentSubscription state on every bind rather than holding its own copy. Binding hides the
 * whole row until the order is loaded, then shows or hides the shipped date, tracking code,
 * tracking button and shipper-contact text according to which shipment fields are null. Tapping
 * the tracking code copies it to the clipboard; tapping the button opens the tracking URL in a web
 * view fragment. A final branch restyles the card for PostNL or the neutral look.
 */
package com.fenneto.app.fragment.order

import android.view.View
import android.widget.Toast
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.core.content.ContextCompat

import com.fenneto.app.BaseActivity
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.WebviewHomeFragment
import com.fenneto.app.fragment.order.OrderBaseFragment.FragmentSubscription
import com.fenneto.app.fragment.order.OrderBaseFragment.Role
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.view.InfoView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_order_tracking.*

import org.joda.time.format.DateTimeFormat

class OrderTrackingItem(private val subscription: FragmentSubscription) : Item() {
    override fun bind(vh: GroupieViewHolder, position: Int) {
        val state = subscription.state
        // GONE rather than INVISIBLE, so the unloaded row takes no space in the list.
        if (!state.orderLoaded) {
            vh.itemView.visibility = View.GONE
            return
        }
        vh.itemView.visibility = View.VISIBLE
        // With no shipment the row stays visible, but no subview below is touched.
        val shipment = state.shipment ?: return
        if (shipment.shippedOn == null) {
            vh.shippedOn.visibility = View.GONE
        } else {
            vh.shippedOn.visibility = View.VISIBLE
            vh.shippedOnLabel.text = shipment.shippedOn!!.toString(DateTimeFormat.shortDateTime())
        }
        if (shipment.trackingCode == null) {
            vh.trackingCode.visibility = View.GONE
            vh.noTrackingCode.visibility = View.VISIBLE
        } else {
            vh.trackingCode.visibility = View.VISIBLE
            vh.noTrackingCode.visibility = View.GONE
            vh.trackingCodeLabel.text = shipment.trackingCode
            // The listener captures this shipment, so a rebind with new state replaces it with one
            // that copies the new code.
            vh.trackingCodeContainer.setOnClickListener { v: View ->
                val clipboard = v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.primaryClip = ClipData.newPlainText("uwTrackingCode", shipment.trackingCode)
                Toast.makeText(v.context, UWText.get("shipping_copied_tracking_code"), Toast.LENGTH_SHORT).show()
            }
        }
        if (shipment.trackingUrl == null) {
            vh.contactShipper.visibility = View.GONE
            vh.trackingButton.visibility = View.GONE
        } else {
            vh.contactShipper.visibility = View.VISIBLE
            vh.trackingButton.visibility = View.VISIBLE
            // shipperName must be non-null whenever trackingUrl is set, or this throws.
            vh.trackingButton.setKey("shipping_track_shipment_with", state.shipperName!!)
            vh.trackingButton.setOnClickListener { v ->
                if (v.context is HomeActivity) {
                    NavigationHelper.pushStackGoTo(v.context as BaseActivity, WebviewHomeFragment.getInstance(state.shipperName, shipment.trackingUrl!!.toString()))
                }
            }
        }
        // Both branches set the same views, so a recycled row never keeps the other style. The
        // exception is contactShipper: in PostNL style its key is left unchanged when role is null
        // or neither BUYER nor SELLER.
        if (state.postNLStyle) {
            vh.trackingButton.setBackgroundResource(R.drawable.postnl_background_rouned)
            vh.icon.setImageResource(R.drawable.ic_postnl_tnt)
            vh.title.setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.uw_postnl_blue))
            vh.detailsTitle.setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.uw_postnl_blue))
            vh.noTrackingCode.setStyle(InfoView.Style.POST_NL)
            state.role?.let { role ->
                when (role) {
                    Role.BUYER -> {
                        vh.contactShipper.setKey("shipping_contact_shipper_postnl_buyer_expl")
                    }
                    Role.SELLER -> {
                        vh.contactShipper.setKey("shipping_contact_shipper_postnl_seller_expl")
                    }
                    else -> {
                    }
                }
            }
        } else {
            vh.trackingButton.setBackgroundResource(R.drawable.primary_accent_clickable_rounded)
            vh.icon.setImageResource(R.drawable.ic_shipping)
            vh.title.setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.uw_label_primary))
            vh.detailsTitle.setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.uw_label_primary))
            vh.noTrackingCode.setStyle(InfoView.Style.NEUTRAL)
            vh.contactShipper.setKey("shipping_contact_shipper_expl")
        }
    }

    /**
     * Groupie inflates this layout for the item and also uses it as the item's view type.
     */
    override fun getLayout(): Int {
        return R.layout.item_order_tracking
    }
}
