/*
 * Plain immutable holder for a cart group's pickup info, parcel choices, parcel id and delivery
 * type.
 */
package com.fenneto.app.data.models.cart

import com.fenneto.app.type.DeliveryType

data class GroupFooterModel(
    val id: String,
    val buyerPickup: BuyerPickup?,
    val availableParcels: List<ParcelModel>,
    val currentParcelId: String,
    val deliveryType: DeliveryType
)
