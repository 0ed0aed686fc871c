/*
 * Adds a button row to the order screen for starting a cancellation request, driven by
 * createCancellationRequestState in the shared subscription state. Binding hides the row until the
 * order loads, shows the wait notice only in SHIPMENT_PENDING, and marks the button activated only
 * in AVAILABLE. A click then opens CreateCancellationRequestFragment on the HomeActivity back
 * stack, shows a shipping notice toast, or does nothing.
 */
package com.fenneto.app.fragment.order

import android.view.View
import android.widget.Toast

import androidx.core.os.bundleOf

import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.cancellationrequest.CreateCancellationRequestFragment
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class CancellationRequestButtonItem(private val subscription: OrderBaseFragment.FragmentSubscription) : Item() {
    override fun getLayout(): Int {
        return R.layout.item_cancellation_request_button
    }

    override fun bind(vh: GroupieViewHolder, position: Int) {
        val state = subscription.state
        if (!state.orderLoaded) {
            vh.itemView.visibility = View.GONE
            return
        } else {
            vh.itemView.visibility = View.VISIBLE
        }
        (vh.containerView.findViewById(R.id.waitNotice) as UWTextView).visibility =
                if (state.createCancellationRequestState != OrderBaseFragment.CreateCancellationRequestState.SHIPMENT_PENDING) View.GONE else View.VISIBLE

        (vh.containerView.findViewById(R.id.button) as UWButton).isActivated = state.createCancellationRequestState == OrderBaseFragment.CreateCancellationRequestState.AVAILABLE
        (vh.containerView.findViewById(R.id.button) as UWButton).setOnClickListener {
            // The listener is attached in every state, so a button that is not activated still
            // receives clicks. The state checked here is the object captured at bind time, read
            // when the click happens.
            when (state.createCancellationRequestState) {
                // Navigation only works when the view's context is a HomeActivity; any other
                // context makes the click do nothing.
                OrderBaseFragment.CreateCancellationRequestState.AVAILABLE -> if (it.context is HomeActivity) {
                    val cancellationFrag = CreateCancellationRequestFragment().apply {
                        // These values are read afresh from subscription.state at click time
                        // rather than from the captured state. The seller flag is true only when
                        // the viewer's role is SELLER.
                        arguments = bundleOf(
                                "cancellationrequestreasons" to this@CancellationRequestButtonItem.subscription.state.cancellationRequestReasons,
                                "viewerisseller" to (this@CancellationRequestButtonItem.subscription.state.role == OrderBaseFragment.Role.SELLER),
                                "orderid" to this@CancellationRequestButtonItem.subscription.state.orderId
                        )
                    }
                    NavigationHelper.pushStackGoTo(it.context as HomeActivity, cancellationFrag)
                }
                OrderBaseFragment.CreateCancellationRequestState.SHIPMENT_PENDING -> {
                    Toast.makeText(it.context, UWText.get("order_cancellation_request_shipping_notice"), Toast.LENGTH_SHORT).show()
                }
                else -> {
                }
            }
        }
    }
}
