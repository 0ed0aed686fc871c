/*
 * Shows the failed-payment screen, logs a cancelled-payment event on creation and sends the user
 * back to checkout from the cart button; it holds no state, so the state type is Unit and both
 * state hooks are empty.
 */
package com.fenneto.app.activities.paymentfailure

import android.os.Bundle
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.StateActivity
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.CheckoutHandler
import com.fenneto.app.view.UWButton

class PaymentFailureActivity : StateActivity<Unit>(){

    override val screenTitle: String get() = UWText.get("checkout_payment_failed")

    override val layout: Int get() {
        return R.layout.activity_payment_failure
    }

    override fun initializeState() {
    }

    override fun stateChanged(state: Unit) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tracked in onCreate, so it fires again whenever the activity is recreated.
        UWEventHelper.trackEvent(Event.CANCELLED_PAYMENT)

        findViewById<UWButton>(R.id.cartButton).setOnClickListener {
            Navigation.navigate(CheckoutHandler.getUrl(), this)
        }
    }

}
