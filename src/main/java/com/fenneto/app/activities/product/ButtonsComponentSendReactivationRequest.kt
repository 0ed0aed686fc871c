/*
 * Sends a reactivation request for the product over REST. A successful reply deactivates the
 * component's primary button and shows a confirmation; otherwise the server's error message is
 * shown.
 */
package com.fenneto.app.activities.product

import android.view.View
import android.widget.Toast
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.models.legacyapi.errorMessage
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText

internal class ButtonsComponentSendReactivationRequest(
  private val component: ButtonsComponent,
  private val state: State
) : View.OnClickListener {
  override fun onClick(v: View) {
    RestService.getUWEndPoint().reactivationRequest(state.productId).enqueue(object : UWCallback<BaseModel>() {
      override fun success(baseModel: BaseModel?) {
        if (baseModel != null && baseModel.success) {
          // The deactivated primary button shows in the UI that the request has already been sent.
          component.vg.findViewById<View>(com.fenneto.app.R.id.primaryButton).isActivated = false
          Toast.makeText(v.context, UWText.get("reactivation_request_sent"), Toast.LENGTH_SHORT).show()
        } else {
          // Also reached for a null body; errorMessage is an extension that accepts the nullable
          // model. The toast stays longer for errors.
          Toast.makeText(v.context, baseModel.errorMessage(), Toast.LENGTH_LONG).show()
        }
      }
    })
  }
}
