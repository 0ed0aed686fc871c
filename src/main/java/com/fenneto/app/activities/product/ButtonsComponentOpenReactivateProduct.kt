/*
 * Opens the reactivation screen for the state's product id; the view's context must be an Activity
 * for the navigation cast.
 */
package com.fenneto.app.activities.product

import android.app.Activity
import android.view.View
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.ReactivateProductsHandler

internal class ButtonsComponentOpenReactivateProduct(private val state: State) : View.OnClickListener {
  override fun onClick(v: View) {
    Navigation.navigate(ReactivateProductsHandler.getUrl(state.productId), v.context as Activity)
  }
}
