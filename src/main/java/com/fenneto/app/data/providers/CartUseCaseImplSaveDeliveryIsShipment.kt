/*
 * Predicate keeping only groups whose delivery type is SHIPMENT; every other type is filtered out.
 */
package com.fenneto.app.data.providers

import com.fenneto.app.data.models.cart.GroupModel
import com.fenneto.app.type.DeliveryType
import io.reactivex.functions.Predicate

internal object CartUseCaseImplSaveDeliveryIsShipment : Predicate<GroupModel> {
    override fun test(it: GroupModel): Boolean {
        return it.deliveryType == DeliveryType.SHIPMENT
    }
}
