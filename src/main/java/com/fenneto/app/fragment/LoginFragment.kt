/*
 * Runs the email login screen in two modes, normal sign-in and password reset, switched by the
 * showPasswordForget flag. UWCreateView inflates the layout, fills in any stored email and
 * temporary password, wires keys and buttons, and sends an account activation request when the
 * factory supplied both a user id and a key. login() reads both inputs, shows a loading dialog,
 * and either asks the endpoint for a reset email or hands a login request to LoginHelper.
 * showPasswordForget() and onBackPressed() flip the same views in opposite directions, so they
 * must stay paired for the layout to return to its normal state.
 */
package com.fenneto.app.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.afollestad.materialdialogs.MaterialDialog
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.view.IconicsImageView
import com.mikepenz.materialdrawer.util.KeyboardUtil
import com.fenneto.app.Application
import com.fenneto.app.R
import com.fenneto.app.data.UWNNCallback
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.models.legacyapi.EmailActivation
import com.fenneto.app.data.models.legacyapi.UserWrapper
import com.fenneto.app.data.providers.InviteProvider
import com.fenneto.app.data.providers.LoginHelper
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.uwform.UWEditTextNew
import com.fenneto.app.view.uwtext.UWTextView

class LoginFragment : BaseLaunchFragment() {
    /**
     * True while the screen is in password-reset mode. It is set by the forget-password link or by
     * newInstance(true), and cleared by onBackPressed().
     */
    private var showPasswordForget: Boolean = false
    private var activationUserId: String? = null
    private var activationKey: String? = null

    override fun getRawTitle(): String = "Login"

    override fun showsUpInGA(): Boolean {
        return true
    }

    override fun getTitle(): String = UWText.get("login_login")

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        mRootView = inflater.inflate(R.layout.fragment_login, container, false) as ViewGroup

        mRootView.findViewById<View>(R.id.backButton).setOnClickListener { onBackPressed() }

        // The back button only appears when the back stack holds more than one entry, meaning
        // there is an earlier screen to return to.
        if (fragmentManager != null) {
            if (fragmentManager!!.backStackEntryCount > 1) {
                mRootView.findViewById<View>(R.id.backButton).visibility = View.VISIBLE
            }
        }

        // The email stored after a successful reset request, or stored elsewhere, is used to
        // prefill the username field.
        if (Application.isSet("email")) {
            val userNameInput = mRootView.findViewById<UWEditTextNew>(R.id.userNameInput)
            userNameInput.setText(Application.getString("email"))
        }

        if (Application.isSet("temp_password")) {
            val passwordInput = mRootView.findViewById<UWEditTextNew>(R.id.passwordInput)
            passwordInput.setText(Application.getString("temp_password"))
        }

        // Key events are handled only on ACTION_DOWN, so one Enter press acts once rather than on
        // both down and up. Enter in the username field moves focus to the password field.
        mRootView.findViewById<UWEditTextNew>(R.id.userNameInput).setOnKeyListener { v, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) false
            else when (keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    mRootView.findViewById<UWEditTextNew>(R.id.passwordInput).requestFocus()
                    true
                }
                else -> false
            }
        }

        mRootView.findViewById<UWEditTextNew>(R.id.passwordInput).setOnKeyListener { v, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) false
            else when (keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    login()
                    true
                }
                else -> false
            }
        }

        mRootView.findViewById<UWTextView>(R.id.forgetPassword).setOnClickListener {
            showPasswordForget = true
            showPasswordForget()
        }

        mRootView.findViewById<View>(R.id.loginButton).setOnClickListener {
            login()
        }

        mRootView.findViewById<View>(R.id.loginButton).setOnLongClickListener {
            login(true)
            return@setOnLongClickListener true
        }

        mRootView.findViewById<View>(R.id.facebookButton).setOnClickListener {
            launchActivity?.facebookLogin()
        }

        // Reapplies reset mode each time the view is built, for example when newInstance(true)
        // created the fragment.
        if (showPasswordForget) showPasswordForget()

        // This branch needs both values. The ?: "" fallbacks only satisfy the non-null parameter
        // types.
        if (activationUserId != null && activationKey != null) {
            val userId = activationUserId ?: ""
            val key = activationKey ?: ""
            RestService.getUWEndPoint().activateAccount(userId, key).enqueue(object : UWNNCallback<EmailActivation>() {
                override fun success(model: EmailActivation) {
                    if (model.success) {
                        if (launchActivity != null) Toast.makeText(context, model.msg, Toast.LENGTH_SHORT).show()

                        // An automatic login follows activation only when both stored values
                        // exist. They were already copied into the inputs above, and login() reads
                        // them back from there.
                        if (Application.isSet("email") && Application.isSet("temp_password")) {
                            login()
                        }
                    } else {
                        MaterialDialog(launchActivity!!)
                                .message(null, model.msg!!)
                                .negativeButton(null, UWText.get("gen_close"))
                                .show()
                    }
                }
            })

            // The fields are cleared right after enqueueing, so building the view again does not
            // send a second activation request.
            activationUserId = null
            activationKey = null
        }


        return mRootView
    }

    /**
     * Swaps the forget-password link and the Facebook button, removes the password field from the
     * layout (GONE), and relabels the main button as a reset action.
     */
    private fun showPasswordForget() {
        toggleVisibility(mRootView.findViewById(R.id.forgetPassword), mRootView.findViewById(R.id.facebookButton))
        collapseView(mRootView.findViewById(R.id.passwordInput))
        val loginButtonText = mRootView.findViewById<UWTextView>(R.id.loginButtonText)
        loginButtonText.setText(UWText.get( "login_password_reset"))
        val iconicsImageView = mRootView.findViewById<IconicsImageView>(R.id.loginButtonIcon)
        iconicsImageView.icon?.icon(FontAwesome.Icon.faw_key)
    }

    private fun login(longPress: Boolean = false) {
        val userNameInput = mRootView.findViewById<UWEditTextNew>(R.id.userNameInput)
        // Both values are read before anything else changes, so clearing the username field later
        // does not affect the request already built.
        val username: String? = userNameInput?.getText()
        val password: String? = mRootView.findViewById<UWEditTextNew>(R.id.passwordInput)?.getText()
        KeyboardUtil.hideKeyboard(activity)
        showLoadingDialog()

        if (showPasswordForget) {
            RestService.getUWEndPoint().forgot(username).enqueue(object : UWNNCallback<BaseModel>() {
                override fun success(data: BaseModel) {
                    // The default text reports that the reset email was sent. A failed response
                    // replaces it with the server's message only when that message is non-null.
                    var message: String? = UWText.get("login_password_forget_email_sent")
                    if (data.success) {
                        // Remembering the email lets the next login screen prefill the username
                        // field.
                        Application.set("email", username)
                    } else if (data.msg != null) {
                        message = data.msg
                    }

                    MaterialDialog(context!!)
                            .message(null, message!!)
                            .positiveButton(null, UWText.get("gen_confirm"))
                            .show()

                    hideLoadingDialog()
                }

                override fun failure() {
                    hideLoadingDialog()
                }
            })
            // These steps run immediately after enqueueing, not when the response arrives. The
            // button is re-enabled and the username field is emptied while the request is still
            // pending.
            val loginButton = mRootView.findViewById<CardView>(R.id.loginButton)
            loginButton.isEnabled = true
            val userNameInputNN = mRootView.findViewById<UWEditTextNew>(R.id.userNameInput)
            userNameInputNN!!.setText("")

        } else {
            // The login request is passed as a lambda that forwards the returned UserWrapper to
            // the callback LoginHelper supplies. The invite provider's inviter is sent along with
            // the credentials, and the final lambda hides the loading dialog opened above.
            LoginHelper(launchActivity, {callback ->
                RestService.getUWEndPoint().login(username, password, InviteProvider.getInstance().inviter)
                        .enqueue(object : UWNNCallback<UserWrapper>() {
                            override fun success(data: UserWrapper) {
                                callback(data)
                            }
                        })
            }, "email", null, {
                hideLoadingDialog()
            })
        }
    }

    /**
     * The first back press in reset mode restores the normal login layout, undoing each step of
     * showPasswordForget(). Only a back press in normal mode is handed to the activity.
     */
    fun onBackPressed() {
        KeyboardUtil.hideKeyboard(activity)
        if (showPasswordForget) {
            toggleVisibility(mRootView.findViewById(R.id.forgetPassword), mRootView.findViewById(R.id.facebookButton))
            expandView(mRootView.findViewById<View>(R.id.passwordInput))
            val loginButtonText = mRootView.findViewById<UWTextView>(R.id.loginButtonText)
            loginButtonText.setText(UWText.get( "login_email_login"))
            val iconicsImageView = mRootView.findViewById<IconicsImageView>(R.id.loginButtonIcon)
            iconicsImageView.icon?.icon(FontAwesome.Icon.faw_sign_in_alt)
            showPasswordForget = false
        } else {
            activity!!.onBackPressed()
        }
    }

    // visible views become invisible, all others become visible
    private fun toggleVisibility(vararg views: View) {
        for (view in views) {
            view.visibility = if (view.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun expandView(v: View) {
        v.visibility = View.VISIBLE
    }

    /**
     * GONE, unlike INVISIBLE, also frees the field's space in the layout.
     */
    private fun collapseView(v: View) {
        v.visibility = View.GONE
    }

    companion object {

        /**
         * Both values are stored directly on the instance. Supplying both makes the first view
         * creation send the activation request.
         */
        fun newInstance(userId: String? = null, activationKey: String? = null): LoginFragment {
            val loginFragment = LoginFragment()
            loginFragment.activationUserId = userId
            loginFragment.activationKey = activationKey
            return loginFragment
        }

        /**
         * Builds a fragment without activation values, then turns on reset mode, which
         * UWCreateView applies when the view is built.
         */
        fun newInstance(showPasswordForget: Boolean): LoginFragment {
            val loginFragment = LoginFragment.newInstance()
            loginFragment.showPasswordForget = showPasswordForget
            return loginFragment
        }
    }
}
