/*
 * Handles the order query result for OrderBaseFragment. It works out the destination, parcel type
 * and delivery method, then hands an OrderBaseFragmentApplyLoadedOrder to the fragment's
 * subscription. orderLoading goes back to false on every path: missing data, missing order, a
 * loaded order or a failed call. Errors are shown as short toasts, posted to the UI thread through
 * the fragment's activity and skipped when there is no activity.
 */
package com.fenneto.app.fragment.order

import android.widget.Toast
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.fenneto.app.OrderQuery
import com.fenneto.app.data.services.UWText
import com.fenneto.app.data.models.legacyapi.ParcelType
import com.fenneto.app.fragment.OrderDestination
import com.fenneto.app.type.ShippingMethod

/**
 * Callback for handling orders
 * @param fragment The fragment who made the call
 */
class OrderBaseFragmentOrderQueryCallback constructor(val fragment: OrderBaseFragment) : ApolloCall.Callback<OrderQuery.Data>() {
    override fun onResponse(response: Response<OrderQuery.Data>) {
        // Errors only trigger a toast with the first error message. Any data that came with them
        // is still applied below.
        if (response.hasErrors()) {
            fragment.homeActivity?.runOnUiThread {
                Toast.makeText(fragment.homeActivity, response.errors().first().message(), Toast.LENGTH_SHORT).show()
            }
        }
        val data = response.data() ?: run { fragment.orderLoading = false; return }
        val order = data.viewer()?.order() ?: run { fragment.orderLoading = false; return }
        val asCartGroupOrder = (order as? OrderQuery.AsCartGroupOrder)

        // The return shipment's destination takes precedence over the order shipment's, so an
        // order with a return shows where the return goes.
        val returnDestination = (order.returnRequest()?.returnShipment()?.destination()
                ?: order.shipment()?.destination())

        // Each of these destination types exposes the same orderDestination fragment. Any other
        // type, or no destination at all, gives null.
        val orderDestination = when (returnDestination) {
            is OrderQuery.Destination7 -> returnDestination.fragments().orderDestination()
            is OrderQuery.Destination2 -> returnDestination.fragments().orderDestination()
            is OrderQuery.Destination4 -> returnDestination.fragments().orderDestination()
            is OrderQuery.Destination6 -> returnDestination.fragments().orderDestination()
            is OrderQuery.Destination5 -> returnDestination.fragments().orderDestination()
            is OrderQuery.Destination3 -> returnDestination.fragments().orderDestination()
            else -> null
        }

        // Address and name of the destination, both null when it is unknown
        val (address, name) = when (orderDestination) {
            is OrderDestination.AsUserAddress -> orderDestination.let {
                // A user address gives its own address and name. A service point gives the point's
                // address and the user's full name. Anything else leaves both values null.
                arrayOf<String?>(it.address(), it.name())
            }

            is OrderDestination.AsAccountServicePoint -> orderDestination.let {
                arrayOf<String?>(it.servicePoint().address(), it.userFullName())
            }

            else -> arrayOf<String?>(null, null)
        }

        // The parcel type and delivery method exist only for cart group orders with a parcel. Any
        // shipping method other than the two matched here maps to null.
        val legacyParcelType =
                asCartGroupOrder?.cartGroup()?.parcel()?.parcelType()?.fragments()?.baseParcelType()

        val parcelType = legacyParcelType?.let {
            ParcelType.fromGraphQL(it)
        }

        val deliveryMethod = when (asCartGroupOrder?.cartGroup()?.parcel()?.shippingMethod()) {
            ShippingMethod.HOME_DELIVERY -> ParcelType.DeliveryMethod.HOME_DELIVERY
            ShippingMethod.PICKUP_POINT -> ParcelType.DeliveryMethod.PICK_UP_POINT
            else -> null
        }

        fragment.orderLoading = false

        fragment.subscription.update(OrderBaseFragmentApplyLoadedOrder(
                order,
                address,
                name,
                asCartGroupOrder,
                deliveryMethod,
                parcelType
        ))
    }

    /**
     * A failed call shows the generic gen_general_error text, not the exception message.
     */
    override fun onFailure(e: ApolloException) {
        fragment.orderLoading = false
        fragment.homeActivity?.runOnUiThread {
            Toast.makeText(fragment.homeActivity, UWText.get("gen_general_error"), Toast.LENGTH_SHORT).show()
        }
    }
}
