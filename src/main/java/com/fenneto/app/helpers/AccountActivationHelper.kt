/*
 * Shows a dialog that lets the user confirm or edit their email address and asks the server to
 * resend the account activation mail to it. The request runs asynchronously. On a successful
 * response it shows a confirmation toast, stores the new address on the given user and hands the
 * user to UserProvider.updateUser. Otherwise it toasts the server's error message.
 */
package com.fenneto.app.helpers

import android.content.Context
import android.text.InputType
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.models.legacyapi.User
import com.fenneto.app.data.models.legacyapi.errorMessage
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText

object AccountActivationHelper {
    fun requestActivation(context: Context, user: User, message: String) {
        MaterialDialog(context).show {
            title(text = UWText.get("login_activate_account"))
            message(text = message)
            // With material-dialogs' default input settings, this callback runs when the positive
            // button is pressed, not on every keystroke.
            input(
                prefill = user.email,
                hint = UWText.get("gen_email_address"),
                inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            ) { _, input ->
                val newEmail = input.toString()
                RestService.getUWEndPoint().resendActivation(newEmail).enqueue(object : UWCallback<BaseModel>() {
                    override fun success(result: BaseModel?) {
                        // A null result counts as failure because the comparison is against true.
                        if (result?.success == true) {
                            Toast.makeText(context, UWText.get("help_email_sent"), Toast.LENGTH_SHORT).show()
                            // The email is replaced only after the server accepts it, so a failed
                            // request leaves the stored user unchanged.
                            user.email = newEmail
                            UserProvider.updateUser(user)
                        } else {
                            Toast.makeText(context, result.errorMessage(), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }
            positiveButton(text = UWText.get("chat_send"))
            negativeButton(text = UWText.get("gen_cancel"))
        }
    }
}
