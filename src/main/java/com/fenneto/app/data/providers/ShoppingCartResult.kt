/*
 * Outcomes of a shopping cart operation: a loaded cart, an error, an empty cart, a bank list or a
 * completion Uri, which a when expression can match exhaustively.
 */
package com.fenneto.app.data.providers

import android.net.Uri
import com.fenneto.app.data.models.cart.BankModel
import com.fenneto.app.data.models.cart.CartModel

sealed class ShoppingCartResult {
    /**
     * isPhoneVerified is false unless the creator sets it.
     */
    data class Success(val shoppingCart: CartModel, val isPhoneVerified: Boolean = false) : ShoppingCartResult()
    data class Error(val throwable: Throwable): ShoppingCartResult()
    object Empty: ShoppingCartResult()
    data class Banks(val banks: List<BankModel>): ShoppingCartResult()
    data class Complete(val url: Uri): ShoppingCartResult()
}
