/*
 * Shows the refund state of an order's shipment as one list row, hidden until the order has
 * loaded. A refundable shipment gets a request button; otherwise the row shows the refund amount
 * and status label. Confirming the request dialog sends a GraphQL mutation for the order id. Any
 * response sets orderLoaded to false in the subscription state, so the next bind hides this row.
 */
package com.fenneto.app.fragment.order

import android.view.View
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.ApolloCall
import com.fenneto.app.R
import com.fenneto.app.RequestLabelRefundMutation
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.util.UWDialogBuilder
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_order_refund.view.*

class OrderRefund(val subscription: OrderBaseFragment.FragmentSubscription): Item() {
    override fun getLayout(): Int {
        return R.layout.item_order_refund
    }

    override fun bind(vh: GroupieViewHolder, position: Int) {
        val s = subscription.state

        if (s.orderLoaded) {
            vh.itemView.visibility = View.VISIBLE

            // When shipment is null, the row is made visible but neither container's visibility is
            // changed.
            s.shipment?.apply {
                // isEligibleForRefund must be non-null for a loaded shipment, or the !! throws.
                if (isEligibleForRefund!!) {
                    vh.containerView.statusContainer.visibility = View.GONE
                    vh.containerView.requestContainer.visibility = View.VISIBLE

                    // orderId is read only when the user confirms, and it must be non-null then,
                    // or the !! throws inside the dialog callback.
                    vh.containerView.refundButton.setOnClickListener { view ->
                        UWDialogBuilder(view.context)
                            .primaryContentKey("gen_sure_q")
                            .secondaryContentKey("order_request_refund_expl")
                            .positiveKey("gen_confirm")
                            .negativeKey("gen_cancel")
                            .onPositive { _, _ ->
                                GraphQLProvider.client.mutate(
                                    RequestLabelRefundMutation.builder()
                                        .id(s.orderId!!)
                                        .build()
                                ).enqueue(object: ApolloCall.Callback<RequestLabelRefundMutation.Data>() {
                                    // The state is left as it was, so the request button stays on
                                    // screen and can be tapped again.
                                    override fun onFailure(e: ApolloException) {
                                        // Failures are ignored
                                    }

                                    override fun onResponse(response: Response<RequestLabelRefundMutation.Data>) {
                                        // This runs for every response Apollo delivers, including
                                        // one carrying GraphQL errors, and only orderLoaded is
                                        // changed in the copied state.
                                        subscription.update { it.copy(
                                            orderLoaded = false
                                        ) }
                                    }
                                })
                            }
                            .show()
                    }
                } else {
                    vh.containerView.statusContainer.visibility = View.VISIBLE
                    vh.containerView.requestContainer.visibility = View.GONE

                    // refundAmount must be non-null whenever the shipment is not eligible for a
                    // refund, or the !! throws.
                    vh.containerView.price.text = MiscHelper.formatPrice(refundAmount!!)
                    vh.containerView.status.text = refundStatusLabel
                }
            }
        } else {
            // Until the order has loaded, the whole row is hidden, including both containers.
            vh.itemView.visibility = View.GONE
        }
    }
}
