/*
 * A state reducer that copies everything read from a loaded OrderQuery.Order into the previous
 * FragmentState, together with the address, shipping method and parcel type that were resolved
 * separately. Fields not named in the copy keep their previous values. Items come either from the
 * cart group or from the single legacy item and are turned into OrderProduct or OrderBundle
 * entries. The shipment, the cancellation request and its history are mapped into the screen's own
 * models.
 */
package com.fenneto.app.fragment.order

import android.net.Uri

import com.fenneto.app.OrderQuery
import com.fenneto.app.data.models.legacyapi.ParcelType
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.cancellationrequest.CancellationRequest
import com.fenneto.app.fragment.cancellationrequest.CancellationRequestEvent
import com.fenneto.app.fragment.cancellationrequest.CancellationRequestReason
import com.fenneto.app.fragment.order.OrderBaseFragment.CreateCancellationRequestState
import com.fenneto.app.fragment.order.OrderBaseFragment.FragmentState
import com.fenneto.app.fragment.order.OrderBaseFragment.OrderState
import com.fenneto.app.fragment.order.OrderBaseFragment.Role
import com.fenneto.app.fragment.order.OrderBaseFragment.Shipment
import com.fenneto.app.type.CancellationRequestState
import com.fenneto.app.type.DeliveryType

/**
 * Shipper name, icon and code, the shipper-code flag and buyer pickup come only from
 * cartGroupOrder. When it is null they fall back to "", null or false.
 */
internal class OrderBaseFragmentApplyLoadedOrder(
  private val order: OrderQuery.Order,
  private val address: String?,
  private val addressName: String?,
  private val cartGroupOrder: OrderQuery.AsCartGroupOrder?,
  private val shippingMethod: ParcelType.DeliveryMethod?,
  private val parcelType: ParcelType?,
) :
  (FragmentState) -> FragmentState {
  /**
   * Setting orderLoaded to true here is what marks the state as filled from the server.
   */
  override fun invoke(prevState: FragmentState): FragmentState = prevState.copy(
    orderId = order.id(),
    orderLoaded = true,
    orderNumber = order.orderReference(),
    orderDate = order.createdOn(),
    orderAmount = order.payment().value().amount(),
    addressName = addressName,
    address = address,
    role = if (order.viewerIsSeller()) Role.SELLER else Role.BUYER,
    shipperName = cartGroupOrder?.cartGroup()?.parcel()?.shipper()?.name() ?: "",
    shippingMethod = shippingMethod,
    shipperIcon = cartGroupOrder?.cartGroup()?.parcel()?.shipper()?.logo()?.url(),
    shipperCode = cartGroupOrder?.cartGroup()?.parcel()?.shipper()?.code(),
    orderState = OrderState.fromGraphQL(order.state()),
    review = order.orderRating()?.review(),
    rating = order.orderRating()?.rating(),
    orderItems = when (order) {
      is OrderQuery.AsCartGroupOrder -> order.cartGroup().items()
      is OrderQuery.AsLegacyOrder -> listOf(order.item())
      else -> emptyList()
    }?.mapNotNull {
      // Each item is matched on its generated subtype, and any other type maps to null, which
      // mapNotNull drops. For example, a cart group with one product bid group and one bundle
      // gives two entries, and a legacy order gives a one-element list. orderItems is null only
      // when the item list itself is null. Bid groups take their price from the first bid.
      when (it) {
        is OrderQuery.AsProductBidGroup -> OrderBaseFragment.OrderProduct(
          id = it.fragments().orderProductBidGroup()!!.product().fragments().orderProduct().id(),
          price = it.fragments().orderProductBidGroup()!!.bids().first().price().amount(),
          brand = it.fragments().orderProductBidGroup()!!.product().fragments()
            .orderProduct()
            .brand()
            .name(),
          sizeLabel = it.fragments().orderProductBidGroup()!!.product().fragments()
            .orderProduct()
            .size()
            ?.label()
            ?: UWText.get("gen_accessory"),
          image = it.fragments().orderProductBidGroup()!!.product().fragments()
            .orderProduct()
            .image()
            .url(),
        )
        // TODO refactor: what's the difference between AsProductBidGroup, AsProductBidGroup1, AsProduct and AsProduct1?
        is OrderQuery.AsProductBidGroup1 -> OrderBaseFragment.OrderProduct(
          id = it.fragments().orderProductBidGroup()!!.product().fragments().orderProduct().id(),
          price = it.fragments().orderProductBidGroup()!!.bids().first().price().amount(),
          brand = it.fragments().orderProductBidGroup()!!.product().fragments()
            .orderProduct()
            .brand()
            .name(),
          sizeLabel = it.fragments().orderProductBidGroup()!!.product().fragments()
            .orderProduct()
            .size()
            ?.label()
            ?: UWText.get("gen_accessory"),
          image = it.fragments().orderProductBidGroup()!!.product().fragments()
            .orderProduct()
            .image()
            .url(),
        )
        is OrderQuery.AsProduct -> OrderBaseFragment.OrderProduct(
          orderProduct = it.fragments().orderProduct()!!,
        )
        is OrderQuery.AsProduct1 -> OrderBaseFragment.OrderProduct(
          orderProduct = it.fragments().orderProduct()!!,
        )
        is OrderQuery.AsBundleBidGroup -> OrderBaseFragment.OrderBundle(
          image = it.fragments().orderBundleBidGroup()!!.image().url(),
          price = it.fragments().orderBundleBidGroup()!!.bids().first().price().amount(),
          products = it.fragments().orderBundleBidGroup()!!.products().map {
            // Each product in a bundle is wrapped from its orderProduct fragment. The bundle shows
            // a single price, taken from its first bid.
            OrderBaseFragment.OrderProduct(it.fragments().orderProduct())
          },
        )
        is OrderQuery.AsBundleBidGroup1 -> OrderBaseFragment.OrderBundle(
          image = it.fragments().orderBundleBidGroup()!!.image().url(),
          price = it.fragments().orderBundleBidGroup()!!.bids().first().price().amount(),
          products = it.fragments().orderBundleBidGroup()!!.products().map {
            // Same mapping as the other bundle variant, so a change to one usually belongs in
            // both.
            OrderBaseFragment.OrderProduct(it.fragments().orderProduct())
          },
        )
        else -> null
      }
    },
    shipment = order.shipment()?.let {
      // Without a shipment on the order, shipment stays null and none of these fields is set.
      Shipment(
        trackingCode = it.tracking()?.trackingCode(),
        trackingUrl = it.tracking()?.url(),
        barCode = it.label()?.shippingLabel()?.barcode(),
        // the refund payment's value wins when present, otherwise the refund's own value
        refundAmount = it.label()?.refund()?.payment()?.value().let { value ->
          if (value != null) value.amount() else it.label()?.refund()?.value()?.amount()
        },
        shippingPaidAmount = it.costs()?.amount(),
        labelUri = it.label()?.shippingLabel()?.url(),
        isEligibleForRefund = it.label()?.isEligibleForRefund() ?: false,
        refundStatusLabel = if (it.label()?.refund()?.payment() == null) {
          // Shows "requested" whenever no refund payment is reachable, which also covers a
          // shipment with no label or no refund at all.
          UWText.get("order_refund_request_status_requested")
        } else {
          // Shows "refunded" only once the refund has a payment.
          UWText.get("order_refund_request_status_refunded")
        },
        labelCreationStatus = it.label()?.status(),
        shippedOn = it.shippedOn(),
        shipmentInstructionType = it.instructionType(),
      )
    },
    parcelType = parcelType?.type,
    postNLStyle = cartGroupOrder?.cartGroup()?.parcel()?.shipper()?.code() == "POST_NL",
    parcelPropertiesDescription = parcelType?.propertiesDescription,
    hasCancellationRequest = order.cancellationRequest() != null,
    createCancellationRequestState = CreateCancellationRequestState.fromGraphQL(order.createCancellationRequestState()),
    viewerCancellationRequestActionRequired =
    if (order.cancellationRequest() == null) false else {
      // Action is required only when the latest history event was not started by the viewer and is
      // in a submitted state. For example, if the buyer submitted and the seller is viewing, the
      // result is true; if the viewer submitted it, the result is false.
      !order.cancellationRequest()!!.history().last().viewerInitiatedEvent() &&
        (
          order.cancellationRequest()!!.history().last().state() == CancellationRequestState.BUYER_SUBMITTED ||
            order.cancellationRequest()!!.history().last().state() == CancellationRequestState.SELLER_SUBMITTED
          )
    },
    cancellationRequest = if (order.cancellationRequest() == null) {
      // With no request, this is null and hasCancellationRequest above is false.
      null
    } else {
      CancellationRequest(
        id = order.cancellationRequest()!!.id(),
        history = order.cancellationRequest()!!.history().map {
          // History events keep their order. The state is converted to the fragment package's own
          // CancellationRequestState, not the GraphQL enum of the same name.
          CancellationRequestEvent(
            state = com.fenneto.app.fragment.cancellationrequest.CancellationRequestState.fromGraphQL(it.state()),
            initiatedOn = it.initiatedOn(),
            userName = if (it.user() == null) UWText.get("gen_united_wardrobe") else it.user()!!.displayName(),
            userProfileImage = if (it.user() == null) {
              // An event with no user is attributed to the platform, using a translated name and a
              // fixed logo image.
              Uri.parse("https://cdn.example/assets/images/logo_gradient.png")
            } else {
              // An event with a user shows that user's profile image.
              it.user()!!.profileImage()!!.url()
            },
            explanation = it.explanation(),
            viewerInitiatedEvent = it.viewerInitiatedEvent(),
          )
        },
        reason = order.cancellationRequest()!!.reason().title(),
        viewerCanWithdraw = order.cancellationRequest()!!.viewerCanWithdraw(),
      )
    },
    cancellationRequestReasons = order.cancellationRequestReasons()?.map {
      // A null list of reasons stays null rather than becoming empty.
      CancellationRequestReason(
        id = it.id(),
        title = it.title(),
      )
    },
    buyerName = order.buyer().displayName(),
    buyerId = order.buyer().id(),
    sellerName = order.seller().displayName(),
    sellerId = order.seller().id(),
    isBuyerPickup = cartGroupOrder?.deliveryType() == DeliveryType.BUYER_PICKUP,
    hasReturnRequest = order.returnRequest() != null,
    isLegacyOrder = order is OrderQuery.AsLegacyOrder,
  )
}
