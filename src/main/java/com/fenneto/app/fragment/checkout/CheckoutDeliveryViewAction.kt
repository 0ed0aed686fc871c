/*
 * One-off commands from the presenter to the screen: open payment, show a message, or open the
 * address list for one shipment group with its destination and parcel.
 */
package com.fenneto.app.fragment.checkout

import com.fenneto.app.data.models.cart.ParcelModel
import com.fenneto.app.data.models.cart.ShipmentDestinationModel
import com.fenneto.app.refactor.base.ViewAction

sealed class CheckoutDeliveryViewAction : ViewAction {
    object GoToPayment : CheckoutDeliveryViewAction()
    class ShowMessage(val message: String) : CheckoutDeliveryViewAction()
    class GoToAddressList(
        val id: String,
        val shipmentDestination: ShipmentDestinationModel?,
        val parcel: ParcelModel
    ) : CheckoutDeliveryViewAction()

}
