/*
 * Opens the checkout payment activity directly for checkout-payment links, ignoring the URL and
 * passing no extras.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenneto.app.activities.checkoutpayment.CheckoutPaymentActivity
import com.fenneto.app.navigation.BasePathHandler
import com.fenneto.app.navigation.PathHandler

/**
 * This class implements PathHandler instead of extending BasePathHandler, so the companion reaches
 * the builder through BasePathHandler.builder.
 */
class CheckoutPaymentHandler : PathHandler {
    override fun getIntent(context: Context, url: Uri): Intent =
        Intent(
            context,
            CheckoutPaymentActivity::class.java
        )

    companion object {
        fun getUrl() = BasePathHandler.builder.appendPath("checkout-payment").build()
    }
}
