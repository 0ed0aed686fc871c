/*
 * Immutable state of the checkout payment screen; every field starts as false or null until set.
 */
package com.fenneto.app.activities.checkoutpayment

import com.fenneto.app.fragment.Cart

data class State(
	val isLoading: Boolean = false,
	val cart: Cart? = null,
	val paymentMethod: Cart.PaymentMethod? = null,
	val isPhoneVerified : Boolean = false,
	val bank : String? = null,
	val agbAccepted : Boolean = false
)
