/*
 * Opens the edit screen for the state's product id. The view's context must be an Activity, or the
 * cast throws.
 */
package com.fenneto.app.activities.product

import android.app.Activity
import android.view.View
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.EditProductHandler

internal class ButtonsComponentOpenEditProduct(private val state: State) : View.OnClickListener {
  override fun onClick(v: View) {
    Navigation.navigate(EditProductHandler.getUrl(state.productId), v.context as Activity)
  }
}
