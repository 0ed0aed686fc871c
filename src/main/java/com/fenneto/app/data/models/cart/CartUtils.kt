/*
 * Converts the Cart response types into the app's cart models. toCartModel drives the conversion.
 * For each group it maps items through toProductModel and parcels through toParcelModel, and also
 * maps the seller and the shipment destination. It then builds prices from the cheapest payment
 * method's fee and adds the credit summary. While mapping, it counts available products and posts
 * that count on the default EventBus as a badge update, so every conversion also has that side
 * effect.
 */
package com.fenneto.app.data.models.cart

import android.net.Uri

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenneto.app.data.services.UWText
import com.fenneto.app.events.BadgeCountUpdateEvent
import com.fenneto.app.fragment.Cart
import com.fenneto.app.fragment.Parcel
import com.fenneto.app.type.BuyerPickupRange
import com.fenneto.app.type.DeliveryType
import com.fenneto.app.type.ParcelTypeCategory
import com.fenneto.app.type.ProductState
import com.fenneto.app.type.ShippingMethod

import org.greenrobot.eventbus.EventBus

fun Parcel.toParcelModel(): ParcelModel = ParcelModel(
    id = id(),
    price = price().amount(),
    name = shipper().fragments().shipper().name(),
    imageUrl = shipper().fragments().shipper().logo().url(),
    shippingMethod = shippingMethod(),
    category = parcelType().category(),
    code = shipper().fragments().shipper().code()
)

/**
 * fees comes from the argument, not from the prices object; toCartModel passes the lowest
 * payment-method transaction fee here.
 */
fun Cart.Prices.toPricesModel(transactionFee: Int): PricesModel = PricesModel(
    total = total().amount(),
    subtotal = subtotal().amount(),
    shipping = shipping().amount(),
    fees = transactionFee,
    credit = credit().amount()
)

/**
 * When profileImage() is null, the safe call yields null and toString turns it into the text
 * "null".
 */
fun Cart.Seller.toUserModel(): UserModel = UserModel(
    name = displayName(),
    imageUrl = profileImage()?.url().toString(),
    id = id(),
)

fun Cart.PaymentMethod.toPaymentMethod(): PaymentMethodsModel = PaymentMethodsModel(
    name = label(),
    label = label(),
    icon = icon().url(),
    transactionFee = transactionFee().amount(),
    type = type()
)

/**
 * Bid groups take their price from the last entry of bids(), so bids() must not be empty, and they
 * are always marked ACTIVE. A missing size label falls back to the accessory text. Any other item
 * kind is recorded in Crashlytics and then thrown, which aborts the whole cart conversion.
 */
fun Cart.Item.toProductModel() = when (this) {
    is Cart.AsProduct -> with(fragments().details()!!) {
        ProductModel(
            id = id(),
            name = brand().name(),
            imageUrl = image().url().toString(),
            price = price().amount(),
            description = size()?.label() ?: UWText.get("gen_accessory"),
            state = state(),
            type = ProductType.PRODUCT
        )
    }

    is Cart.AsProductBidGroup -> ProductModel(
        id = product().fragments().details().id(),
        name = product().fragments().details().brand().name(),
        imageUrl = product().fragments().details().image().url().toString(),
        price = bids().last().price().amount(),
        description = product().fragments().details().size()?.label()
            ?: UWText.get("gen_accessory"),
        state = ProductState.ACTIVE,
        type = ProductType.PRODUCT_BID_GROUP
    )

    is Cart.AsBundleBidGroup -> ProductModel(
        id = id(),
        name = UWText.get("bids_bundle"),
        imageUrl = image().url().toString(),
        price = bids().last().price().amount(),
        description = UWText.get("cart_n_products", products().size.toString()),
        state = ProductState.ACTIVE,
        type = ProductType.BUNDLE_BID_GROUP
    )

    else -> throw NotImplementedError("Product type not implemented.")
        .also { FirebaseCrashlytics.getInstance().recordException(it) }
}

/**
 * Only ACTIVE and USER_MIGRATED count as available; this drives both the badge count and each
 * group's active flag.
 */
fun ProductModel.isAvailable(): Boolean =
    state in listOf(
        ProductState.ACTIVE,
        ProductState.USER_MIGRATED
    )


fun ParcelModel.isStamps(): Boolean = category == ParcelTypeCategory.STAMP_1 ||
        category == ParcelTypeCategory.STAMP_2 ||
        category == ParcelTypeCategory.STAMP_3

fun Cart.toCartModel(): CartModel {
    // Incremented inside the group mapping, so it totals available products across all groups.
    var activeProducts = 0
    val groups = groups().map { group ->
        var products = group.items()!!.map {
            val product = it.toProductModel()
            if (product.isAvailable()) activeProducts++
            product
        }
        val availableParcels = group.availableParcels().map {
            val parcel = it.fragments().parcel()

            parcel.toParcelModel()
        }
        val seller = group.seller().toUserModel()
        val selectedParcel = group.parcel()?.fragments()?.parcel()?.toParcelModel()
        val footer = group.shipmentDestination()?.toDeliveryAddressFooter()
        val hasAvailableItems = products.any { it.isAvailable() }
        val groupId: String = group.id()
        // A pickup option with range TOO_FAR is dropped, leaving buyerPickup null.
        val buyerPickup =
            group.buyerPickup()
                ?.takeIf { it.range() != BuyerPickupRange.TOO_FAR }
                ?.let {
                    BuyerPickup(
                        distance = it.distance().amount(),
                        label = it.locationLabel()
                    )
                }

        // The server's delivery type is kept only when data backs it: SHIPMENT needs a selected
        // parcel and BUYER_PICKUP needs a pickup entry; otherwise the result is NOT_SET. The
        // pickup check reads the raw entry, so a TOO_FAR pickup still yields BUYER_PICKUP while
        // the buyerPickup model is null.
        val delivery = when {
            group.deliveryType() == DeliveryType.SHIPMENT && selectedParcel != null -> DeliveryType.SHIPMENT
            group.deliveryType() == DeliveryType.BUYER_PICKUP && group.buyerPickup() != null -> DeliveryType.BUYER_PICKUP
            else -> DeliveryType.NOT_SET
        }

        GroupModel(
            id = groupId,
            sellerInfo = seller,
            productsList = products,
            parcel = selectedParcel,
            availableParcels = availableParcels,
            shipmentDestination = footer,
            buyerPickup = buyerPickup,
            active = hasAvailableItems,
            deliveryType = delivery

        )
    }
    val paymentMethods = paymentMethods()?.map { it.toPaymentMethod() }.orEmpty()

    // let runs even when no method exists, so a null or empty list gives a fee of 0. Example: fees
    // 35 and 20 give fees = 20.
    val prices = paymentMethods()?.minByOrNull { it.transactionFee().amount() }
        ?.transactionFee()?.amount().let { prices().toPricesModel(it ?: 0) }

    val reasons = ArrayList<String>()

    // A null reason list leaves reasons empty.
    creditSummary().unavailableReasons()?.forEach {
        reasons.add(it)
    }
    val creditSummary = CreditSummary(
        isAvailable = creditSummary().available(),
        reasons = reasons
    )
    // The cart badge shows the number of available products
    EventBus.getDefault().post(
        BadgeCountUpdateEvent(null, null, activeProducts, null)
    )

    return CartModel(
        groupList = groups,
        prices = prices!!,
        creditSummary = creditSummary,
        paymentMethodsList = paymentMethods,
        id = id()
    )
}

/**
 * User addresses become HOME_DELIVERY with an empty logo Uri. Service points become PICKUP_POINT,
 * using the point's name as the address and the shipper's logo. Any other destination kind yields
 * null, leaving the group's footer null.
 */
fun Cart.ShipmentDestination.toDeliveryAddressFooter() = when (this) {
    is Cart.AsUserAddress -> {
        ShipmentDestinationModel(
            address = address(),
            name = name(),
            id = id(),
            default = isDefault(),
            logo = Uri.EMPTY,
            shippingMethod = ShippingMethod.HOME_DELIVERY

        )
    }

    is Cart.AsAccountServicePoint -> {
        ShipmentDestinationModel(
            address = servicePoint().name(),
            name = userFullName(),
            id = id(),
            default = isDefault(),
            logo = servicePoint().shipper().logo().url(),
            shippingMethod = ShippingMethod.PICKUP_POINT
        )
    }

    else -> null
}
