/*
 * Click listener that navigates to the checkout URL; the view's context must be an Activity.
 */
package com.fenneto.app.activities.product

import android.app.Activity
import android.view.View
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.CheckoutHandler

internal object ButtonsComponentOpenCheckout : View.OnClickListener {
  override fun onClick(v: View) {
    Navigation.navigate(CheckoutHandler.getUrl(), v.context as Activity)
  }
}
