/*
 * Represents the states of an address list screen: loading, empty, an error carrying its cause, or
 * a list with its shipment destination and parcel.
 */
package com.fenneto.app.fragment

import com.fenneto.app.data.models.cart.ParcelModel
import com.fenneto.app.data.models.cart.ShipmentDestinationModel

sealed class ALViewState {
    object Loading : ALViewState()
    data class AddressList(
        val list: List<AddressModel>,
        val shipmentDestination: ShipmentDestinationModel,
        val parcel: ParcelModel
    ) : ALViewState()
    object Empty : ALViewState()
    data class Error(val error: Throwable) : ALViewState()
}
