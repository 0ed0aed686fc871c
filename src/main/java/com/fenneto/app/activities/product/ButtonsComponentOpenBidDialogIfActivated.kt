/*
 * Runs after the user data loads. It opens the bid dialog for activated accounts and asks the
 * others to activate their account first.
 */
package com.fenneto.app.activities.product

import android.view.View
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.UserWrapper
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.AccountActivationHelper

internal class ButtonsComponentOpenBidDialogIfActivated(
  private val component: ButtonsComponent,
  private val v: View
) : UWCallback<UserWrapper>() {
  override fun success(response: UserWrapper) {
    // The response body is not read; activation comes from the provider's current user.
    val user = UserProvider.getInstance().currentUser
    if (user.activated) {
      component.openBidDialog(v)
    } else {
      AccountActivationHelper.requestActivation(v.context, user, UWText.get("login_activate_account_message"))
    }
  }
}
