/*
 * Sealed set of cart screen states: loading, empty, a loaded cart, or an error.
 */
package com.fenneto.app.fragment.checkout

import com.fenneto.app.data.models.cart.CartModel

sealed class ShoppingCartViewState {
    object Loading : ShoppingCartViewState()
    object Empty : ShoppingCartViewState()

    /**
     * isLoading defaults to false.
     */
    data class ShowCart(
        val cartModel: CartModel,
        val isPhoneVerified: Boolean,
        val isLoading: Boolean = false
    ) : ShoppingCartViewState()

    data class Error(val error: Throwable) : ShoppingCartViewState()
}
