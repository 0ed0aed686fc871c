/*
 * One-shot navigation events for the address screen: edit an address by id, go back, or add an
 * address for a method, group and parcel.
 */
package com.fenneto.app.fragment

import com.fenneto.app.refactor.base.ViewAction
import com.fenneto.app.type.ShippingMethod

sealed class ALViewAction : ViewAction {
    class GoToEditAddress(val id: String) : ALViewAction()
    object GoBack : ALViewAction()
    class GoToAddAddress(val shippingMethod: ShippingMethod, val groupId: String, val parcelId: String) : ALViewAction()
}
