/*
 * Closed set of state changes for the shopping cart screen; stateless events are singletons, while
 * cart updates and errors carry their data.
 */
package com.fenneto.app.fragment.checkout

import com.fenneto.app.data.models.cart.CartModel
import com.fenneto.app.refactor.base.PartialChange

sealed class ShoppingCartPartialChange: PartialChange {

    object Empty : ShoppingCartPartialChange()
    
    object Initial : ShoppingCartPartialChange()

    object NextButtonPressed : ShoppingCartPartialChange()

    /**
     * Carries the new cart together with whether the phone is verified.
     */
    class UpdateCart(val cart: CartModel, val isPhoneVerified: Boolean) : ShoppingCartPartialChange()

    class Error(val throwable: Throwable): ShoppingCartPartialChange()

    object Loading: ShoppingCartPartialChange()
}
