/*
 * Asks the user to confirm deleting the product, then deletes it through the REST endpoint. On
 * success it shows a toast and closes the current screen.
 */
package com.fenneto.app.activities.product

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.util.UWDialogBuilder

internal class ButtonsComponentConfirmDeleteProduct(private val state: State) : View.OnClickListener {
  override fun onClick(v: View) {
    UWDialogBuilder(v.context)
        .titleKey("closet_delete_product_q")
        .positiveKey("gen_yes")
        .negativeKey("gen_no")
        .onPositive { _, _ ->
          RestService.getUWEndPoint().deleteProduct(state.productId).enqueue(object : UWCallback<BaseModel>() {
            // The clicked view's context is cast to Activity so the product screen can be finished
            // once the product is gone; a context of another type makes the cast throw.
            override fun success(response: BaseModel?) {
              Toast.makeText(v.context, UWText.get("closet_product_deleted"), Toast.LENGTH_SHORT).show()
              (v.context as Activity).finish()
            }
          })
        }
        .show()
  }
}
