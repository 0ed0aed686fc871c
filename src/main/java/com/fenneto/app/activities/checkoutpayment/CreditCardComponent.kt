/*
 * Shows the credit card layout only while the payment method in the shared State has type
 * CREDIT_CARD, and hides it otherwise.
 */
package com.fenneto.app.activities.checkoutpayment

import android.view.ViewGroup
import com.fenneto.app.R
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.type.PaymentMethodType

class CreditCardComponent(
    private val subscription: Subscription<State>,
    parent: ViewGroup
) : Component(
    R.layout.component_checkout_credit_card,
    parent
) {
    /**
     * This check reruns on every state change, so changing the payment method shows or hides the
     * layout.
     */
    override fun stateChanged() {
        if (subscription.state.paymentMethod?.type() == PaymentMethodType.CREDIT_CARD) show()
        else hide()
    }
}
