/*
 * Hosts the pre-login screens: it shows a launch fragment, pushes the login or register fragment
 * on request, and runs sign-in through the Facebook SDK's LoginManager. facebookLogin starts the
 * SDK flow, and the callback registered in onCreate receives its outcome. On success, the callback
 * wraps a backend request in a function and hands it to LoginHelper, with the loading overlay
 * shown until LoginHelper's completion lambda hides it. Back presses pop pushed fragments and ask
 * for confirmation before closing the app.
 */
package com.fenneto.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.UserWrapper
import com.fenneto.app.data.providers.InviteProvider
import com.fenneto.app.data.providers.LoginHelper
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.LaunchFragment
import com.fenneto.app.fragment.LoginFragment
import com.fenneto.app.fragment.RegisterFragment
import com.fenneto.app.helpers.DeeplinkHelper
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.util.ConnectionHelper

class LaunchActivity :  BaseActivity() {

    /**
     * Found in onCreate; until then it is null, and the safe calls in the show and hide overrides
     * do nothing.
     */
    private var mLoader: ViewGroup? = null

    override fun getLayoutResource() = R.layout.activity_launch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLoader = findViewById(R.id.loadingOverlay)

        // The callback is registered in onCreate so that it is attached before facebookLogin can
        // start the SDK flow.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                // Performs the backend login with the Facebook token and hands the user to the callback
                val loginCall: (callback: (UserWrapper) -> Unit) -> Unit = { callback ->
                    val call = RestService.getUWEndPoint().facebookLogin(loginResult.accessToken.token, InviteProvider.getInstance().inviter)
                    call.enqueue(object : UWCallback<UserWrapper>() {
                        // Only the success path is overridden here, and it forwards the returned
                        // user to the callback supplied by the caller of loginCall.
                        public override fun success(response: UserWrapper) {
                            callback(response)
                        }
                    })
                }

                // The overlay is shown before LoginHelper starts, and the trailing lambda passed
                // to LoginHelper hides it again.
                showLoadingDialog()
                // loginCall is passed in without being run, so the backend request is sent only
                // when LoginHelper invokes it with its own callback.
                LoginHelper(this@LaunchActivity, loginCall, "facebook",  null) { hideLoadingDialog() }
            }

            override fun onCancel() {
                Toast.makeText(this@LaunchActivity, UWText.get("login_fb_login_cancelled"), Toast.LENGTH_SHORT).show()
                // Logging out of the SDK clears any partial session, so the next facebookLogin
                // starts from scratch.
                LoginManager.getInstance().logOut()
            }

            override fun onError(exception: FacebookException?) {
                if (exception != null) {
                    // The exception parameter is nullable, so only a non-null one is recorded, but
                    // the dialog and logout happen in both cases.
                    FirebaseCrashlytics.getInstance().recordException(exception)
                }
                MaterialDialog(this@LaunchActivity)
                        .message(text = UWText.get("login_fb_permission_err"))
                        .negativeButton(text = UWText.get("gen_close"))
                        .show()

                LoginManager.getInstance().logOut()
            }
        })

        NavigationHelper.clearStackGoTo(this, LaunchFragment())
    }

    override fun showLoadingDialog() {
        mLoader?.visibility = View.VISIBLE
    }

    override fun hideLoadingDialog() {
        mLoader?.visibility = View.GONE
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // With no network, the dialog's only button finishes the activity, so the user cannot
        // continue past this screen offline.
        if (!ConnectionHelper.isNetworkAvailable(this)) {
            MaterialDialog(this)
                    .message(text = UWText.getWithFallback("gen_no_internet_err_2", "An internet connection is required in order to use Closetly. Are you connected to the internet and yet you can't enter the app? Contact us at support@closetly.example"))
                    .negativeButton(text = UWText.getWithFallback("gen_close", "Close")) { finish() }
                    .show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onBackPressed() {
        // A count of 2 or more means a fragment was pushed above the first one, so one entry is
        // popped. With 1 or 0 entries, the user is asked before the activity finishes.
        if (supportFragmentManager.backStackEntryCount > 1) {
            try {
                // popBackStack can throw IllegalStateException once the activity's state has been
                // saved. The exception is caught and printed, and the stack is left unchanged.
                supportFragmentManager.popBackStack()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }

        } else {
            MaterialDialog(this)
                    .message(text = UWText.get("gen_close_app_q"))
                    .positiveButton(text = UWText.get("gen_yes")) { finish() }
                    .negativeButton(text = UWText.get("gen_no")).show()
        }
    }

    fun showLogin() {
        NavigationHelper.pushStackGoTo(this, LoginFragment())
    }

    fun showRegister() {
        NavigationHelper.pushStackGoTo(this, RegisterFragment.newInstance())
    }

    fun facebookLogin() {
        // Only the public profile and email read permissions are requested.
        val permissions = listOf("public_profile", "email")
        LoginManager.getInstance().logInWithReadPermissions(this, permissions)
    }

    override fun onResume() {
        super.onResume()

        // DeeplinkHelper is called on every resume, including a return from the Facebook login
        // screen.
        DeeplinkHelper.recallDeeplink(this)
    }

    companion object {
        /**
         * The caller is finished right after starting this activity, so it replaces the caller.
         * Extras are copied onto the intent only when they are given.
         */
        fun launch(activity: Activity, extras: Bundle? = null) {
            val intent = Intent(activity, LaunchActivity::class.java)
            if (extras != null) {
                intent.putExtras(extras)
            }
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
