/*
 * Partial changes for this screen: Cart carries a loaded cart model, and NextButtonPressed carries
 * no data.
 */
package com.fenneto.app.fragment.checkout

import com.fenneto.app.data.models.cart.CartModel
import com.fenneto.app.refactor.base.PartialChange

sealed class CheckoutDeliveryPartialChange : PartialChange {

    class Cart(val cartModel: CartModel) : CheckoutDeliveryPartialChange()

    object NextButtonPressed : CheckoutDeliveryPartialChange()
}
