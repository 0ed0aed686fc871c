/*
 * Shows the result of activating an account's email with a key. Creating the view first starts an
 * asynchronous activation request for the current user, then inflates the layout. When the
 * response arrives, the callback hides the spinner and fills the title, info view and button from
 * it. The key must be set through newInstance before the view is created, because the request
 * reads it. A successful response that carries a token and an email also marks the current user
 * activated and refreshes its authentication header.
 */
package com.fenneto.app.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import com.fenneto.app.R
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.EmailActivation
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.experiment.Experiment
import com.fenneto.app.migration.MigrationManager
import com.fenneto.app.navigation.BackStackMethod
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.ProductsHandler
import com.fenneto.app.view.InfoView
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.UWToolbar
import com.fenneto.app.view.uwtext.UWTextView

class ActivateAccountFragment : BaseHomeFragment() {


    /**
     * Assigned only by newInstance; reading it before assignment throws, so the fragment has to be
     * built through that factory.
     */
    lateinit var activationKey: String

    override fun getTitle(): String? = rawTitle


    override fun getToolbarType(): UWToolbar.UWToolBarType = UWToolbar.UWToolBarType.EMPTY

    override fun getRawTitle(): String? = "Activate email"

    override fun showsUpInGA(): Boolean {
        return false
    }

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {

        // The request is enqueued before the layout below is inflated, and the callback reaches
        // its views through mRootView once the response arrives.
        RestService.getUWEndPoint().activateAccount(UserProvider.getInstance().currentUser.id, activationKey).enqueue(object : UWCallback<EmailActivation>() {
            override fun success(response: EmailActivation?) {
                val spinner = mRootView!!.findViewById(R.id.spinner) as ProgressBar
                spinner.visibility = View.GONE

                // A null response only shows a connection error toast and returns before the
                // title, info view and button are made visible.
                if (response == null) {
                    Toast.makeText(context, UWText.get("gen_no_internet_err"), Toast.LENGTH_SHORT).show()
                    return
                }

                (mRootView!!.findViewById(R.id.title) as UWTextView).visibility = View.VISIBLE
                (mRootView!!.findViewById(R.id.title) as UWTextView).text = response.title

                (mRootView!!.findViewById(R.id.infoView) as InfoView).visibility = View.VISIBLE
                (mRootView!!.findViewById(R.id.infoView) as InfoView).setText(response.msg!!)

                // The homepage button that starts migration appears only when the PHASE_ONE
                // experiment is in variant and activation succeeded; every other case gets a
                // button that replaces the screen with the product feed.
                if (Experiment.PHASE_ONE.inVariant() && response.success) {
                    (mRootView!!.findViewById(R.id.button) as UWButton).setKey("sh_homepage_button")
                    (mRootView!!.findViewById(R.id.button) as UWButton).setOnClickListener { view ->
                        val activity = view.context as? Activity
                        activity?.let {
                            MigrationManager.getInstance().proceedToMigration(it)
                        }
                    }
                } else {
                    (mRootView!!.findViewById(R.id.button) as UWButton).setKey("gen_go_back_to_feed")
                    (mRootView!!.findViewById(R.id.button) as UWButton).setOnClickListener { view ->
                        val activity = view.context as? Activity
                        activity?.let {
                            Navigation.navigate(ProductsHandler.getUrl(), it, BackStackMethod.REPLACE)
                        }
                    }
                }
                (mRootView!!.findViewById(R.id.button) as UWButton).visibility = View.VISIBLE

                if (response.success) {
                    (mRootView!!.findViewById(R.id.infoView) as InfoView).setStyle(InfoView.Style.POSITIVE)
                    // User data changes only when the response has both a token and an email; a
                    // success without them only changes the info view style.
                    if (response.token != null && response.email != null) {
                        val user = UserProvider.getInstance().currentUser
                        user.activated = true
                        user.email = response.email
                        UserProvider.getInstance().updateAuthenticationHeader(response.token)
                        UserProvider.updateUser(user)
                    }
                } else {
                    (mRootView!!.findViewById(R.id.infoView) as InfoView).setStyle(InfoView.Style.NEGATIVE)
                }
            }
        })
        // Passing false for attach returns the inflated view without adding it to the container.
        return inflater.inflate(R.layout.fragment_activate_account, container, false) as ViewGroup
    }


    companion object {


        /**
         * Builds the fragment with the key that UWCreateView sends to the activation endpoint.
         */
        fun newInstance(activationKey: String): ActivateAccountFragment {
            val fragment = ActivateAccountFragment()
            fragment.activationKey = activationKey
            return fragment
        }
    }


}
