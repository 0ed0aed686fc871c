/*
 * Fills the order summary row with the number, date, total and, when known, the shipping cost
 * paid, reading everything from the shared subscription state at bind time. Until the order has
 * loaded, the whole row is set to GONE and none of its fields are touched.
 */
package com.fenneto.app.fragment.order

import android.view.View
import com.mikepenz.iconics.view.IconicsImageView
import com.fenneto.app.R
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import org.joda.time.format.DateTimeFormat

class OrderInfoItem constructor(private val subscription: OrderBaseFragment.FragmentSubscription) : Item() {
    override fun bind(vh: GroupieViewHolder, position: Int) {
        val state = subscription.state
        if (state.orderLoaded) {
            vh.itemView.visibility = View.VISIBLE
            vh.containerView.findViewById<UWTextView>(R.id.orderNumber).text = state.orderNumber
            // Formatted with Joda's locale-dependent short date-time style; a null date leaves the
            // text null.
            vh.containerView.findViewById<UWTextView>(R.id.orderDate).text = state.orderDate?.toString(DateTimeFormat.shortDateTime())
            // The total is asserted non-null once the order is loaded, so a missing amount throws
            // here.
            vh.containerView.findViewById<UWTextView>(R.id.orderAmount).text = MiscHelper.formatPrice(state.orderAmount!!)

            // Icon, label and amount are shown or hidden together; both branches set all three
            // because a recycled view keeps the visibility from its previous bind.
            if (state.shipment?.shippingPaidAmount != null) {
                vh.containerView.findViewById<IconicsImageView>(R.id.shippingCostsIcon).visibility = View.VISIBLE
                vh.containerView.findViewById<UWTextView>(R.id.shippingCostsLabel).visibility = View.VISIBLE

                vh.containerView.findViewById<UWTextView>(R.id.shippingPaid).apply {
                    this.visibility = View.VISIBLE
                }.text = MiscHelper.formatPrice(state.shipment!!.shippingPaidAmount!!)
            } else {
                vh.containerView.findViewById<IconicsImageView>(R.id.shippingCostsIcon).visibility = View.GONE
                vh.containerView.findViewById<UWTextView>(R.id.shippingCostsLabel).visibility = View.GONE

                vh.containerView.findViewById<UWTextView>(R.id.shippingPaid).apply {
                    this.visibility = View.GONE
                }
            }
        } else {
            vh.itemView.visibility = View.GONE
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_order_info
    }
}
