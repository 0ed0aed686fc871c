/*
 * Renders the order status card in a Groupie list from the shared state held by the fragment
 * subscription, re-reading that state on every bind. It first hides the row if the order is not
 * loaded, then hides every action button, shows the cancellation and return status buttons when
 * those requests exist, and dispatches on order state to a render function. Each render function
 * branches on the viewer's role to set the title and explanation text keys and to reveal and wire
 * the buttons that state needs. Navigation handlers push a fragment onto the HomeActivity stack
 * through NavigationHelper. Server actions post to the REST endpoint and, on success, hand a
 * reload object to subscription.update so the owning fragment can refresh.
 */
package com.fenneto.app.fragment.order

import android.content.Context
import android.view.View
import androidx.core.os.bundleOf
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.fragment.ConversationMessagesFragment
import com.fenneto.app.fragment.ReturnRequestListFragment
import com.fenneto.app.fragment.ReturnRequestRepostFragment
import com.fenneto.app.fragment.ReviewOverviewFragment
import com.fenneto.app.fragment.ReviewPlaceFragment
import com.fenneto.app.fragment.cancellationrequest.CancellationRequestListFragment
import com.fenneto.app.fragment.cancellationrequest.CancellationRequestState
import com.fenneto.app.fragment.cancellationrequest.ReviewCancellationRequestFragment
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.type.ShipmentInstructionType
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_order_status.view.*

class OrderStatusItem(private val subscription: OrderBaseFragment.FragmentSubscription) : Item() {
    // Groupie inflates this layout for the item, and the synthetic view references used in bind
    // resolve against it.
    override fun getLayout(): Int {
        return R.layout.item_order_status
    }

    // Recycled rows keep their previous visibility, keys and listeners, so bind sets visibility
    // explicitly on every path before any render function reveals what the current state needs.
    override fun bind(vh: GroupieViewHolder, position: Int) {
        val state = subscription.state

        // An unloaded order hides the whole row and returns before any text or button is touched,
        // so the hidden row keeps whatever it showed last.
        if (!state.orderLoaded) {
            vh.itemView.visibility = View.GONE
            return
        }
        vh.itemView.visibility = View.VISIBLE

        // Hide all buttons; the render functions below show the ones the current state needs
        vh.containerView.primaryButton.visibility = View.GONE
        vh.containerView.secondaryButton.visibility = View.GONE
        vh.containerView.negativeButton.visibility = View.GONE
        vh.containerView.cancelstatusButton.visibility = View.GONE
        vh.containerView.returnstatusButton.visibility = View.GONE

        // These status buttons depend only on the request flags, not on the order state. The
        // cancellation and return render functions hide them again because their primary button
        // opens the same screen. For example, in CANCELLATION_REQUEST with hasCancellationRequest
        // true, cancelstatusButton is shown here and then hidden by renderCancellationRequest.
        if(state.hasCancellationRequest) {
            vh.containerView.cancelstatusButton.visibility = View.VISIBLE
            vh.containerView.cancelstatusButton.key = "order_see_cancellation_request"
            vh.containerView.cancelstatusButton.setOnClickListener { showCancellationRequest(it.context) }
        }
        if(state.hasReturnRequest) {
            vh.containerView.returnstatusButton.visibility = View.VISIBLE
            vh.containerView.returnstatusButton.key = "order_see_return_request_status"
            vh.containerView.returnstatusButton.setOnClickListener { showReturnRequestStatus(it.context) }
        }

        // A null order state returns here, leaving only the status buttons from above and the
        // title and explanation unchanged. Every OrderState value has its own render function.
        when (state.orderState ?: return) {
            OrderBaseFragment.OrderState.NOT_SHIPPED -> renderNotShipped(vh)
            OrderBaseFragment.OrderState.SHIPPED -> renderShipped(vh)
            OrderBaseFragment.OrderState.RECEIVED -> renderReceived(vh)
            OrderBaseFragment.OrderState.KEEP -> renderKeep(vh)
            OrderBaseFragment.OrderState.CANCELLATION_REQUEST -> renderCancellationRequest(vh)
            OrderBaseFragment.OrderState.CANCELLED -> renderCancelled(vh)
            OrderBaseFragment.OrderState.NOT_PICKED_UP -> renderNotPickedUp(vh)
            OrderBaseFragment.OrderState.PICKED_UP -> renderPickedUp(vh)
            OrderBaseFragment.OrderState.RETURN_REQUEST -> renderReturnRequest(vh)
            OrderBaseFragment.OrderState.RETURN_SHIPPED -> renderReturnShipped(vh)
            OrderBaseFragment.OrderState.RETURN_RECEIVED -> renderReturnReceived(vh)
        }
    }


    // Buyers only get text. Sellers get a primary button whose label and click handler depend on
    // how the shipment must be sent.
    private fun renderNotShipped(viewHolder: GroupieViewHolder) {
        val state = subscription.state

        when (state.role ?: return) {
            OrderBaseFragment.Role.BUYER -> {
                viewHolder.containerView.title.key = "order_buyer_not_shipped_title"
                viewHolder.containerView.expl.key = "order_buyer_not_shipped_expl"
            }
            OrderBaseFragment.Role.SELLER -> {
                viewHolder.containerView.primaryButton.visibility = View.VISIBLE

                viewHolder.containerView.title.key = "order_seller_not_shipped_title"
                // shipperName must be set for a seller in this state; the non-null assertion
                // throws during bind otherwise.
                viewHolder.containerView.expl.setKey("order_seller_not_shipped_expl", state.shipperName!!)

                // A null shipment or instruction type returns here, after the button was made
                // visible and the texts were set. STAMPS and OTHER share the ship label and
                // BARCODE and LABEL share the shipping-label text, but each of the four gets its
                // own listener class built from the state.
                when (state.shipment?.shipmentInstructionType ?: return) {
                    ShipmentInstructionType.STAMPS -> {
                        viewHolder.containerView.primaryButton.key = "order_ship_item"
                        viewHolder.containerView.primaryButton.setOnClickListener(OrderStatusItemOpenShipStamps(state))
                    }
                    ShipmentInstructionType.BARCODE -> {
                        viewHolder.containerView.primaryButton.key = "order_get_shipping_label"
                        viewHolder.containerView.primaryButton.setOnClickListener(OrderStatusItemOpenShipBarCode(state))
                    }
                    ShipmentInstructionType.OTHER -> {
                        viewHolder.containerView.primaryButton.key = "order_ship_item"
                        viewHolder.containerView.primaryButton.setOnClickListener(OrderStatusItemOpenShipParcel(state))
                    }
                    ShipmentInstructionType.LABEL -> {
                        viewHolder.containerView.primaryButton.key = "order_get_shipping_label"
                        viewHolder.containerView.primaryButton.setOnClickListener(OrderStatusItemOpenShipLabel(state))
                    }
                    else -> {
                    }
                }
            }
        }
    }

    // The primary button is made visible before the role check, so both roles get it. A null role
    // returns with the button visible but its key and listener not set here.
    private fun renderShipped(viewHolder: GroupieViewHolder) {
        val state = subscription.state

        viewHolder.containerView.primaryButton.visibility = View.VISIBLE

        when (state.role ?: return) {
            OrderBaseFragment.Role.SELLER -> {
                viewHolder.containerView.title.key = "order_seller_shipped_title"
                viewHolder.containerView.expl.key = "order_seller_shipped_expl"

                viewHolder.containerView.primaryButton.key = "order_track_your_parcel"
                viewHolder.containerView.primaryButton.setOnClickListener { trackParcel(it.context) }

                // Either a bar code or a label URI is enough to offer the label button; when both
                // are null the seller sees only tracking.
                if ((state.shipment?.barCode != null) || (state.shipment?.labelUri != null)) {
                    viewHolder.containerView.secondaryButton.visibility = View.VISIBLE
                    viewHolder.containerView.secondaryButton.key = "order_get_shipping_label"
                    viewHolder.containerView.secondaryButton.setOnClickListener(OrderStatusItemOpenBarCodeOrLabel(state))
                }
            }
            OrderBaseFragment.Role.BUYER -> {
                viewHolder.containerView.title.key = "order_buyer_shipped_title"
                viewHolder.containerView.expl.key = "order_buyer_shipped_expl"

                viewHolder.containerView.primaryButton.key = "order_mark_item_as_received"
                // Marking the item received posts the same endpoint as keeping it, with "0"
                // instead of "1".
                viewHolder.containerView.primaryButton.setOnClickListener { receiveItem(it.context) }

                viewHolder.containerView.secondaryButton.visibility = View.VISIBLE
                viewHolder.containerView.secondaryButton.key = "order_track_parcel"
                viewHolder.containerView.secondaryButton.setOnClickListener { trackParcel(it.context) }
            }
        }
    }

    // Sellers only get text. Buyers choose between keeping the item and starting a return.
    private fun renderReceived(viewHolder: GroupieViewHolder) {
        val state = subscription.state

        when (state.role ?: return) {
            OrderBaseFragment.Role.SELLER -> {
                viewHolder.containerView.title.key = "order_seller_received_title"
                viewHolder.containerView.expl.key = "order_seller_received_expl"
            }
            OrderBaseFragment.Role.BUYER -> {
                viewHolder.containerView.primaryButton.visibility = View.VISIBLE
                viewHolder.containerView.negativeButton.visibility = View.VISIBLE

                viewHolder.containerView.title.key = "order_buyer_received_title"
                viewHolder.containerView.expl.key = "order_buyer_received_expl"

                viewHolder.containerView.primaryButton.key = "order_keep_item"
                viewHolder.containerView.primaryButton.setOnClickListener { keepItem(it.context) }

                viewHolder.containerView.negativeButton.key = "order_return_item"
                viewHolder.containerView.negativeButton.setOnClickListener { returnItem(it.context) }
            }
        }
    }

    // The seller's review button depends on a rating being present. A buyer is always offered a
    // review.
    private fun renderKeep(viewHolder: GroupieViewHolder) {
        val state = subscription.state

        when (state.role ?: return) {
            OrderBaseFragment.Role.SELLER -> {
                viewHolder.containerView.title.key = "order_seller_keep_title"
                viewHolder.containerView.expl.key = "order_seller_keep_expl"
                // A null rating counts as 0. For example, a rating of 4 shows the see-review
                // button, while null or 0 leaves it hidden.
                val rating = state.rating ?: 0
                if (rating > 0) {
                    viewHolder.containerView.primaryButton.visibility = View.VISIBLE

                    viewHolder.containerView.primaryButton.key = "order_see_review"
                    viewHolder.containerView.primaryButton.setOnClickListener { showReviews(it.context) }
                }
            }
            OrderBaseFragment.Role.BUYER -> {
                viewHolder.containerView.title.key = "order_buyer_keep_title"
                viewHolder.containerView.expl.key = "order_buyer_keep_expl"

                viewHolder.containerView.primaryButton.visibility = View.VISIBLE
                // reviewSeller passes the existing review and rating, so a buyer who has already
                // rated opens the form with those values.
                viewHolder.containerView.primaryButton.key = "reviews_review_seller"
                viewHolder.containerView.primaryButton.setOnClickListener { reviewSeller(it.context) }
            }
        }
    }

    // The title is the same for both roles. Only the explanation varies, and it varies by who
    // submitted the request rather than by the viewer's role.
    private fun renderCancellationRequest(viewHolder: GroupieViewHolder) {
        val state = subscription.state

        viewHolder.containerView.cancelstatusButton.visibility = View.GONE
        viewHolder.containerView.title.key = "order_cancellation_request_title"


        // Only the first history entry is examined. A null request, null history or empty list
        // gives null, which falls through to the seller explanation.
        val lastState = state.cancellationRequest?.history?.firstOrNull()?.state

        if(lastState == CancellationRequestState.BUYER_SUBMITTED) {
            viewHolder.containerView.expl.key = "order_buyer_cancellation_request_expl"
        } else {
            viewHolder.containerView.expl.key = "order_seller_cancellation_request_expl"
        }


        // Without a request flag no button is shown. When the viewer must act, the button opens
        // the review screen; otherwise it opens the read-only list.
        if(state.hasCancellationRequest) {
            viewHolder.containerView.primaryButton.visibility = View.VISIBLE
            viewHolder.containerView.primaryButton.key = "order_see_cancellation_request"
            if (state.viewerCancellationRequestActionRequired) {
                viewHolder.containerView.primaryButton.setOnClickListener {
                    respondToCancellationRequest(
                        it.context
                    )
                }
            }
            else {
                viewHolder.containerView.primaryButton.setOnClickListener {
                    showCancellationRequest(
                        it.context
                    )
                }
            }
        }
    }

    // Any role other than BUYER, including null, gets the seller explanation.
    private fun renderCancelled(viewHolder: GroupieViewHolder) {
        val state = subscription.state

        viewHolder.containerView.cancelstatusButton.visibility = View.GONE

        viewHolder.containerView.title.key = "order_cancelled_title"
        if(state.role == OrderBaseFragment.Role.BUYER) {
            viewHolder.containerView.expl.key = "order_buyer_cancelled_expl"
        }
        else {
            viewHolder.containerView.expl.key = "order_seller_cancelled_expl"
        }

        // The cancelstatusButton was hidden above, so this primary button is the only way to open
        // the request from a cancelled order.
        if(state.hasCancellationRequest) {
            viewHolder.containerView.primaryButton.visibility = View.VISIBLE
            viewHolder.containerView.primaryButton.key = "order_see_cancellation_request"
            viewHolder.containerView.primaryButton.setOnClickListener { showCancellationRequest(it.context) }
        }
    }

    // Any role other than BUYER, including null, takes the seller branch. Each branch needs the
    // other party's name at bind time and their id at click time.
    private fun renderNotPickedUp(viewHolder: GroupieViewHolder) {
        val state = subscription.state

        if (state.role == OrderBaseFragment.Role.BUYER) {
            viewHolder.containerView.title.key = "order_buyer_not_picked_up_title"
            viewHolder.containerView.expl.setKey("order_buyer_not_picked_up_expl", state.sellerName!!)

            viewHolder.containerView.primaryButton.visibility = View.VISIBLE
            viewHolder.containerView.primaryButton.key = "order_mark_item_as_picked_up"
            viewHolder.containerView.primaryButton.setOnClickListener { receiveItem(it.context) }

            viewHolder.containerView.secondaryButton.visibility = View.VISIBLE
            viewHolder.containerView.secondaryButton.key = "order_chat_seller"
            // sellerId is read and asserted non-null when the button is clicked, not during bind,
            // so a missing id fails at click time.
            viewHolder.containerView.secondaryButton.setOnClickListener { openChat(state.sellerId!!, it.context) }
        } else {
            viewHolder.containerView.title.key = "order_seller_not_picked_up_title"
            viewHolder.containerView.expl.setKey("order_seller_not_picked_up_expl", state.buyerName!!)


            viewHolder.containerView.primaryButton.visibility = View.VISIBLE
            viewHolder.containerView.primaryButton.key = "order_chat_buyer"
            viewHolder.containerView.primaryButton.setOnClickListener { openChat(state.buyerId!!, it.context) }
        }
    }

    // The buyer gets the same keep-or-return choice as in RECEIVED. The seller can only chat with
    // the buyer.
    private fun renderPickedUp(viewHolder: GroupieViewHolder) {
        val state = subscription.state

        if (state.role == OrderBaseFragment.Role.BUYER) {
            viewHolder.containerView.title.key = "order_buyer_picked_up_title"
            viewHolder.containerView.expl.key = "order_buyer_picked_up_expl"

            viewHolder.containerView.primaryButton.visibility = View.VISIBLE
            viewHolder.containerView.primaryButton.key = "order_keep_item"
            viewHolder.containerView.primaryButton.setOnClickListener { keepItem(it.context) }

            viewHolder.containerView.negativeButton.visibility = View.VISIBLE
            viewHolder.containerView.negativeButton.key = "order_return_item"
            viewHolder.containerView.negativeButton.setOnClickListener { returnItem(it.context) }
        } else {
            viewHolder.containerView.title.key = "order_seller_picked_up_title"
            viewHolder.containerView.expl.key = "order_seller_picked_up_expl"


            viewHolder.containerView.primaryButton.visibility = View.VISIBLE
            viewHolder.containerView.primaryButton.key = "order_chat_buyer"
            viewHolder.containerView.primaryButton.setOnClickListener { openChat(state.buyerId!!, it.context) }
        }
    }



    // The status button is wired before the role check, so even a null role shows a working
    // primary button. In that case the title and explanation are not set.
    private fun renderReturnRequest(viewHolder: GroupieViewHolder) {
        val state = subscription.state

        viewHolder.containerView.returnstatusButton.visibility = View.GONE
        viewHolder.containerView.primaryButton.visibility = View.VISIBLE
        viewHolder.containerView.primaryButton.key = "order_see_return_request_status"
        viewHolder.containerView.primaryButton.setOnClickListener { showReturnRequestStatus(it.context) }


        when (state.role ?: return) {
            OrderBaseFragment.Role.BUYER -> {
                viewHolder.containerView.title.key = "order_buyer_return_request_title"
                viewHolder.containerView.expl.key = "order_buyer_return_request_expl"
            }
            OrderBaseFragment.Role.SELLER -> {
                viewHolder.containerView.title.key = "order_seller_return_request_shipped_title"
                viewHolder.containerView.expl.key = "order_seller_return_request_shipped_expl"
            }
        }
    }

    // The primary button is made visible for both roles before branching, but only the branches
    // give it a key and listener.
    private fun renderReturnShipped(viewHolder: GroupieViewHolder) {
        val state = subscription.state

        viewHolder.containerView.returnstatusButton.visibility = View.GONE
        viewHolder.containerView.primaryButton.visibility = View.VISIBLE

        when (state.role ?: return) {
            OrderBaseFragment.Role.BUYER -> {
                viewHolder.containerView.title.key = "order_buyer_return_shipped_title"
                viewHolder.containerView.expl.key = "order_buyer_return_shipped_expl"
                viewHolder.containerView.primaryButton.key = "order_see_return_request_status"
                viewHolder.containerView.primaryButton.setOnClickListener { showReturnRequestStatus(it.context) }
            }
            OrderBaseFragment.Role.SELLER -> {
                // The seller gets two buttons here: the primary marks the return as received and
                // the secondary opens the return status.
                viewHolder.containerView.secondaryButton.visibility = View.VISIBLE
                viewHolder.containerView.title.key = "order_seller_return_shipped_title"
                viewHolder.containerView.expl.key = "order_seller_return_shipped_expl"
                viewHolder.containerView.primaryButton.key = "order_mark_return_item_as_received"
                viewHolder.containerView.primaryButton.setOnClickListener { returnReceiveItem(it.context) }
                viewHolder.containerView.secondaryButton.key = "order_see_return_request_status"
                viewHolder.containerView.secondaryButton.setOnClickListener { showReturnRequestStatus(it.context) }
            }
        }
    }

    // Both roles get the same status button; only the title and explanation keys differ.
    private fun renderReturnReceived(viewHolder: GroupieViewHolder) {
        val state = subscription.state

        viewHolder.containerView.returnstatusButton.visibility = View.GONE
        viewHolder.containerView.primaryButton.visibility = View.VISIBLE

        when (state.role ?: return) {
            OrderBaseFragment.Role.BUYER -> {
                viewHolder.containerView.title.key = "order_buyer_return_received_title"
                viewHolder.containerView.expl.key = "order_buyer_return_received_expl"
                viewHolder.containerView.primaryButton.key = "order_see_return_request_status"
                viewHolder.containerView.primaryButton.setOnClickListener { showReturnRequestStatus(it.context) }
            }
            OrderBaseFragment.Role.SELLER -> {
                viewHolder.containerView.title.key = "order_seller_return_received_title"
                viewHolder.containerView.expl.key = "order_seller_return_received_expl"
                viewHolder.containerView.primaryButton.key = "order_see_return_request_status"
                viewHolder.containerView.primaryButton.setOnClickListener { showReturnRequestStatus(it.context) }
            }
        }
    }




    // Does nothing unless the context is a HomeActivity. The fragment receives the cancellation
    // request and whether the viewer is the seller; a null role counts as not seller.
    private fun respondToCancellationRequest(context: Context) {
        if (context is HomeActivity) {
            val reviewCancellationRequestFragment = ReviewCancellationRequestFragment()
            reviewCancellationRequestFragment.arguments = bundleOf(
                    "cancellationrequest" to subscription.state.cancellationRequest,
                    "viewerisseller" to (subscription.state.role == OrderBaseFragment.Role.SELLER))
            NavigationHelper.pushStackGoTo(context, reviewCancellationRequestFragment)
        }
    }

    // Opens the read-only list for the order's cancellation request, which may be null in the
    // state.
    private fun showCancellationRequest(context: Context) {
        if (context is HomeActivity) {
            val cancellationRequestListFragment = CancellationRequestListFragment()
            cancellationRequestListFragment.arguments = bundleOf("cancellationrequest" to subscription.state.cancellationRequest)
            NavigationHelper.pushStackGoTo(context, cancellationRequestListFragment)
        }
    }

    // Looks up return requests by order id only. A non-HomeActivity context does nothing.
    private fun showReturnRequestStatus(context: Context) {
        if (context is HomeActivity) {
            NavigationHelper.pushStackGoTo(context, ReturnRequestListFragment
                    .newInstance(subscription.state.orderId))
        }
    }

    // Passes orderId, review and rating straight from the state; review and rating may be null
    // when the buyer has not reviewed yet.
    private fun reviewSeller(context: Context) {
        if (context is HomeActivity) {
            val state = subscription.state
            NavigationHelper.pushStackGoTo(context, ReviewPlaceFragment
                    .newInstance(state.orderId, state.review, state.rating))
        }
    }

    // Uses the signed-in user's id from UserProvider, not an id from the order. In KEEP this is
    // only wired for the seller, so the seller sees their own reviews.
    private fun showReviews(context: Context) {
        if (context is HomeActivity) {
            NavigationHelper.pushStackGoTo(context, ReviewOverviewFragment
                    .newInstance(UserProvider.getInstance().currentUser.id))
        }
    }

    // Hands the whole order state to the tracking fragment instead of separate fields.
    private fun trackParcel(context: Context) {
        if (context is HomeActivity) {
            NavigationHelper.pushStackGoTo(context, OrderTrackingFragment.newInstance(subscription.state))
        }
    }

    // Does not need a HomeActivity; the context is unused. Only success is overridden, so this
    // item does nothing on failure, and the card changes only after subscription.update triggers a
    // reload.
    private fun receiveItem(context: Context) {
        RestService.getUWEndPoint().postOrderReceived(subscription.state.orderId, "0").enqueue(object : UWCallback<BaseModel>() {
            override fun success(response: BaseModel) {
                subscription.update(OrderStatusItemReloadAfterReceiveItem)
            }
        })
    }

    // Same pattern as receiveItem against the return-received endpoint, with its own reload object
    // so the fragment can tell the actions apart.
    private fun returnReceiveItem(context: Context) {
        RestService.getUWEndPoint().postOrderReturnReceived(subscription.state.orderId).enqueue(object : UWCallback<BaseModel>() {
            override fun success(response: BaseModel) {
                subscription.update(OrderStatusItemReloadAfterReturnReceived)
            }
        })
    }

    // Opens the screen for posting a return request for this order; nothing happens outside a
    // HomeActivity.
    private fun returnItem(context: Context) {
        if (context is HomeActivity) {
            NavigationHelper.pushStackGoTo(context, ReturnRequestRepostFragment.newInstance(subscription.state.orderId))
        }
    }

    // Same endpoint as receiveItem, but "1" marks the item as kept and a different reload object
    // is passed on success.
    private fun keepItem(context: Context) {
        RestService.getUWEndPoint().postOrderReceived(subscription.state.orderId, "1").enqueue(object : UWCallback<BaseModel>() {
            override fun success(response: BaseModel) {
                subscription.update(OrderStatusItemReloadAfterKeepItem)
            }
        })
    }

    // The as? cast turns any context that is not a HomeActivity into a no-op instead of a
    // ClassCastException.
    private fun openChat(userId: String, context: Context) {
        (context as? HomeActivity)?.let { activity ->
            NavigationHelper.pushStackGoTo(activity, ConversationMessagesFragment.newInstance(userId))
        }
    }
}
