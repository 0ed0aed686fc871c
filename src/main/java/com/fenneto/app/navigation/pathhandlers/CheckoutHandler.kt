/*
 * Chooses the screen for a checkout link from the result string given to the constructor: payment
 * success, payment failure, or otherwise the checkout fragment in the home activity.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenneto.app.activities.paymentfailure.PaymentFailureActivity
import com.fenneto.app.activities.paymentsuccess.PaymentSuccessActivity
import com.fenneto.app.navigation.BasePathHandler
import com.fenneto.app.navigation.FragmentFactory

class CheckoutHandler(private val result: String?) : BasePathHandler() {
    override fun getIntent(context: Context, url: Uri): Intent {
        // Only the exact lowercase strings success and reject select a result activity. A null,
        // empty or differently cased value such as "Success" opens checkout.
        return when (result) {
            "success" -> Intent(context, PaymentSuccessActivity::class.java)
            "reject" -> Intent(context, PaymentFailureActivity::class.java)
            else -> getHomeActivityIntent(context, FragmentFactory.CHECKOUT)
        }
    }

    companion object {
        /**
         * Builds only the plain checkout link and never adds a result.
         */
        fun getUrl() = builder.appendPath("checkout").build()
    }
}
