/*
 * Shows the header above the shipping instructions. It has an icon and title styled either for
 * PostNL or neutrally, and a warning banner that says why label creation failed. Binding reads the
 * shared subscription state. The header stays hidden until the order is loaded, and it does
 * nothing more while there is no shipment. The banner is made visible by default and then hidden
 * for statuses with nothing to report.
 */
package com.fenneto.app.fragment.order

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.fenneto.app.R
import com.fenneto.app.type.OrderShipmentLabelStatus
import com.fenneto.app.view.InfoView
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class OrderShipInstructionsHeaderItem(private val subscription: OrderBaseFragment.FragmentSubscription) : Item() {
    override fun getLayout(): Int = R.layout.item_order_instructions_header
    override fun bind(vh: GroupieViewHolder, position: Int) {
        val state = subscription.state
        if (!state.orderLoaded) {
            vh.itemView.visibility = View.GONE
            return
        }
        vh.itemView.visibility = View.VISIBLE

        // Without a shipment the bind stops here, after the row has already been made visible, so
        // the icon and banner are left untouched.
        val shipment = state.shipment ?: return

        if (state.postNLStyle) {
            // When a parcel type has nStamps set, the letter icon is used. When nStamps is null,
            // or there is no parcel type at all, the parcel icon is used.
            val postNLIcon = state.parcelType?.let { if (it.nStamps != null) R.drawable.ic_postnl_letter else R.drawable.ic_postnl_parcel } ?: R.drawable.ic_postnl_parcel
            vh.containerView.findViewById<UWTextView>(R.id.title).setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.uw_postnl_blue))
            vh.containerView.findViewById<ImageView>(R.id.icon).setImageResource(postNLIcon)
            vh.containerView.findViewById<InfoView>(R.id.labelFailed).setStyle(InfoView.Style.POST_NL)
        } else {
            // The non-PostNL branch requires parcelType to be set, because the !! throws when it
            // is null.
            vh.containerView.findViewById<ImageView>(R.id.icon).setImageResource(state.parcelType!!.icon)
            vh.containerView.findViewById<InfoView>(R.id.labelFailed).setStyle(InfoView.Style.NEUTRAL)
        }

        // The banner is shown first so that the branches that set a message key need not touch
        // visibility. Only the branches that hide it do.
        vh.containerView.findViewById<InfoView>(R.id.labelFailed).visibility = View.VISIBLE
        // A null status hides the banner and returns from bind entirely, so the when only ever
        // sees non-null statuses.
        when (shipment.labelCreationStatus ?: run {
            vh.containerView.findViewById<InfoView>(R.id.labelFailed).visibility = View.GONE
            return
        }) {
            OrderShipmentLabelStatus.CREATED, OrderShipmentLabelStatus.NOT_APPLICABLE -> {
                // no label problem to report
                vh.containerView.findViewById<InfoView>(R.id.labelFailed).visibility = View.GONE
            }
            // Each failure status selects its own text key. For example,
            // INVALID_DESTINATION_ADDRESS shows the destination message, and any status not listed
            // falls through to the generic failure key.
            OrderShipmentLabelStatus.INVALID_ORIGIN_ADDRESS -> {
                vh.containerView.findViewById<InfoView>(R.id.labelFailed).setKey("shipping_title_invalid_origin_address")
            }
            OrderShipmentLabelStatus.INVALID_DESTINATION_ADDRESS -> {
                vh.containerView.findViewById<InfoView>(R.id.labelFailed).setKey("shipping_title_invalid_destination_address")
            }
            else -> {
                // any other failed
                vh.containerView.findViewById<InfoView>(R.id.labelFailed).setKey("shipping_title_failed")
            }
        }
    }
}
