/*
 * Shows one order as a single padded RecyclerView whose Groupie adapter stacks header, status,
 * info, address, refund, product and cancellation-request rows, all built around the shared
 * subscription. Each row reads its data from that subscription when it is bound. invalidate
 * rebinds every row and then empties the header, address or refund section once the loaded state
 * shows it does not apply. Emptied sections are only filled again when the view is recreated, so a
 * removed row stays gone until then.
 */
package com.fenneto.app.fragment.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialize.util.UIUtils
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.rating.RatingDialogProvider
import com.fenneto.app.rating.RatingManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

class OrderFragment : OrderBaseFragment() {
    private val adapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Kept as a field because invalidate calls into it on every state change.
     */
    private val orderProductsSection = OrderProductsSection(subscription)

    /**
     * These sections are fields so invalidate can empty them; an empty section adds no rows, which
     * drops it from the list without shifting the other items' order.
     */
    private val labelRefundSection = Section()
    private val addressSection = Section()
    private val headerSection = Section()

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        return RecyclerView(context!!).apply {
            layoutManager = LinearLayoutManager(this@OrderFragment.context)
            adapter = this@OrderFragment.adapter
            clipToPadding = false
            setBackgroundColor(ContextCompat.getColor(this@OrderFragment.context!!, R.color.uw_background_primary))
            // Six dp converted to pixels on every side; with clipToPadding off, rows scroll
            // through the padding instead of being cut off at it.
            val padding =
                    UIUtils.convertDpToPixel(6.toFloat(), this@OrderFragment.context).toInt()
            setPadding(padding, padding, padding, padding)

            labelRefundSection.update(listOf(
                    OrderRefund(subscription)
            ))
            addressSection.update(listOf(
                    OrderAddressItem(subscription)
            ))
            headerSection.update(listOf(ShippingHeaderItem(subscription)))

            // Adding order fixes the display order: header, status, info, address, refund,
            // products, then the cancellation button.
            this@OrderFragment.adapter.add(headerSection)
            this@OrderFragment.adapter.add(OrderStatusItem(subscription))
            this@OrderFragment.adapter.add(OrderInfoItem(subscription))
            this@OrderFragment.adapter.add(addressSection)
            this@OrderFragment.adapter.add(labelRefundSection)
            this@OrderFragment.adapter.add(orderProductsSection)
            this@OrderFragment.adapter.add(CancellationRequestButtonItem(subscription))
        }
    }

    override fun invalidate(state: FragmentState) {
        adapter.notifyDataSetChanged()
        orderProductsSection.invalidate()
        // Nothing is removed before the order has loaded, so the conditional sections keep their
        // rows until real data decides.
        if (state.orderLoaded) {
            // A seller whose order is in KEEP is asked to rate once; marking the user as rated
            // before the dialog opens stops later invalidations from showing it again.
            if (state.orderState == OrderState.KEEP
                    && state.role == Role.SELLER
                    && !RatingManager.getInstance().isRatedAlready) {
                RatingManager.getInstance().setUserAsRated()
                RatingDialogProvider.showRatingDialog(activity)
            }
            // The refund row goes when there is no shipment, or when eligibility is explicitly
            // false and no refund amount exists; a null eligibility with no amount keeps the row.
            if (state.shipment == null
                    || state.shipment.isEligibleForRefund == false && state.shipment.refundAmount == null)
            {
                labelRefundSection.update(emptyList())
            }
            // Compared with true, so a null pickup flag keeps the address row.
            if (state.isBuyerPickup == true)
                addressSection.update(emptyList())
            if (state.isLegacyOrder)
                headerSection.update(emptyList())
        }
    }

    companion object {
        fun newInstance(orderId: String): OrderFragment {
            return OrderFragment().apply { this.orderId = orderId }
        }
    }

    override fun getTitle(): String {
        return UWText.get("orders_info")
    }

    override fun getRawTitle(): String {
        return "Order"
    }
}
