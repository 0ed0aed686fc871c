/*
 * The screen is either in its initial state or shows a loaded cart with a loading flag.
 */
package com.fenneto.app.fragment.checkout

import com.fenneto.app.data.models.cart.CartModel

sealed class CheckoutDeliveryViewState {
    object Initial : CheckoutDeliveryViewState()
    data class Cart(val cartModel: CartModel, val isLoading: Boolean) :
        CheckoutDeliveryViewState()
}
