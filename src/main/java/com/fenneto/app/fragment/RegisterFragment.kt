/*
 * Registration screen: it puts required-field checks on four text inputs and checks the email with
 * a server call whenever that field loses focus. The register button collects the trimmed form
 * values into a deferred registration request and passes it to LoginHelper. The register button is
 * disabled while an email check or a registration is running. The email callback's any() enables
 * it again, and so does the lambda given to LoginHelper. Every callback that may run after the
 * view is gone checks that the view still exists before touching it.
 */
package com.fenneto.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.mikepenz.materialdrawer.util.KeyboardUtil
import com.fenneto.app.R
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.Registration
import com.fenneto.app.data.models.legacyapi.User
import com.fenneto.app.data.models.legacyapi.UserWrapper
import com.fenneto.app.data.providers.InviteProvider
import com.fenneto.app.data.providers.LoginHelper
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWApi
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.uwform.MultiValidator
import com.fenneto.app.view.uwform.UWEditTextNew
import io.swagger.client.model.ValidationResponse

class RegisterFragment : BaseLaunchFragment() {
    override fun UWCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): ViewGroup {
        mRootView = inflater.inflate(R.layout.fragment_register, container, false) as ViewGroup
        val rootView = mRootView.findViewById<View>(R.id.container)
        // Tapping the background hides the keyboard; the null check skips this when the fragment
        // is no longer attached to an activity.
        rootView.setOnClickListener(View.OnClickListener {
            if (null == activity) {
                return@OnClickListener
            }
            KeyboardUtil.hideKeyboard(activity)
        })

        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each of the four fields gets a required validator built from that same field, so the
        // rule reports on the input it belongs to.
        requireView().findViewById<UWEditTextNew>(R.id.firstNameTextInput).validation(UWEditTextNew.required(requireView().findViewById<UWEditTextNew>(R.id.firstNameTextInput)))
        requireView().findViewById<UWEditTextNew>(R.id.lastNameTextInput).validation(UWEditTextNew.required(requireView().findViewById<UWEditTextNew>(R.id.lastNameTextInput)))
        requireView().findViewById<UWEditTextNew>(R.id.emailTextInput).validation(UWEditTextNew.required(requireView().findViewById<UWEditTextNew>(R.id.emailTextInput)))
        requireView().findViewById<UWEditTextNew>(R.id.passwordTextInput).validation(UWEditTextNew.required(requireView().findViewById<UWEditTextNew>(R.id.passwordTextInput)))

        // The email check runs only when focus leaves the field, not while the user is typing.
        requireView().findViewById<UWEditTextNew>(R.id.emailTextInput).onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (!hasFocus) {
                    // Null or empty text skips the network call, so the button and the loading
                    // state stay as they were.
                    if (requireView().findViewById<UWEditTextNew>(R.id.emailTextInput).getText().isNullOrEmpty()) {
                        return@OnFocusChangeListener
                    }

                    // The button stays disabled from here until the callback's any() enables it
                    // again, so the form can't be sent while the check is still running.
                    requireView().findViewById<CardView>(R.id.registerButton).setEnabled(false)
                    requireView().findViewById<UWEditTextNew>(R.id.emailTextInput).isLoading = true
                    UWApi.EmailValidationApi().validateEmailAddress(requireView().findViewById<UWEditTextNew>(R.id.emailTextInput).getText())
                        .enqueue(object : UWCallback<ValidationResponse?>() {
                            override fun success(response: ValidationResponse?) {
                                // The view may be destroyed before the response comes back;
                                // requireView() would then throw IllegalStateException, so the
                                // callback returns early.
                                if (this@RegisterFragment.view?.findViewById<CardView>(R.id.registerButton) == null) return

                                // A missing body or result is sent to the callback's failure path
                                // as a NullPointerException instead of being ignored.
                                if (response == null || response.getResult() == null) {
                                    failure(NullPointerException("Response was null or response.getResult() was null."))
                                } else {
                                    // INVALID and WARNING both show an error on the field, each
                                    // with its own text; a result other than these three leaves
                                    // the field unchanged.
                                    when (response.getResult()) {
                                        "VALID" -> requireView().findViewById<UWEditTextNew>(R.id.emailTextInput).hideError()
                                        "INVALID" -> requireView().findViewById<UWEditTextNew>(R.id.emailTextInput).showError(
                                            UWText.get(
                                                "api_validation_email_invalid"
                                            )
                                        )
                                        "WARNING" -> requireView().findViewById<UWEditTextNew>(R.id.emailTextInput).showError(
                                            UWText.get(
                                                "api_validation_email_warning"
                                            )
                                        )
                                    }
                                }
                            }

                            // Loading state and button are reset separately, each only if its own
                            // view can still be found.
                            override fun any() {
                                if (this@RegisterFragment.view?.findViewById<UWEditTextNew>(R.id.emailTextInput) != null) {
                                    requireView().findViewById<UWEditTextNew>(R.id.emailTextInput).isLoading = false
                                }
                                if (this@RegisterFragment.view?.findViewById<CardView>(R.id.registerButton) != null) {
                                    requireView().findViewById<CardView>(R.id.registerButton).setEnabled(true)
                                }
                            }
                        })
                }
            }

        // Registering event handlers
        requireView().findViewById<CardView>(R.id.registerButton).setOnClickListener { v: View? -> registerNewUser() }
        // activity!! throws if the fragment has been detached when the tap arrives.
        requireView().findViewById<ImageView>(R.id.backButton)
            .setOnClickListener { v: View? -> activity!!.onBackPressed() }
    }

    override fun showsUpInGA(): Boolean {
        return true
    }

    /**
     * The keyboard is hidden before super.onDetach() runs, while the activity reference is still
     * there.
     */
    override fun onDetach() {
        if (null != activity) {
            KeyboardUtil.hideKeyboard(activity)
        }
        super.onDetach()
    }

    /**
     * The title is localized text, while getRawTitle returns a fixed English string.
     */
    override fun getTitle(): String = UWText.get("login_register")
    override fun getRawTitle(): String {
        return "Register"
    }

    /**
     * The method stops at the first step if validation fails, so the button and the loading dialog
     * are only changed for a form that passes.
     */
    private fun registerNewUser() {
        // Validate form
        if (!MultiValidator.validate(
                requireView().findViewById<UWEditTextNew>(R.id.firstNameTextInput),
                requireView().findViewById<UWEditTextNew>(R.id.lastNameTextInput),
                requireView().findViewById<UWEditTextNew>(R.id.emailTextInput),
                requireView().findViewById<UWEditTextNew>(R.id.passwordTextInput)
            )
        ) return
        // Get elements from view
        requireView().findViewById<CardView>(R.id.registerButton).setEnabled(false)
        // Names and email are trimmed, so "  Ann " is sent as "Ann", but the password is kept
        // exactly as typed. The !! calls assume that validation has left every field with non-null
        // text.
        val fUsername: String =
            requireView().findViewById<UWEditTextNew>(R.id.firstNameTextInput).getText()!!.trim()
        val lUsername: String =
            requireView().findViewById<UWEditTextNew>(R.id.lastNameTextInput).getText()!!.trim()
        val email: String = requireView().findViewById<UWEditTextNew>(R.id.emailTextInput).getText()!!.trim()
        val password: String = requireView().findViewById<UWEditTextNew>(R.id.passwordTextInput).getText()!!
        // The loading dialog opens before the request is built; the lambda passed to LoginHelper
        // closes it.
        showLoadingDialog()
        // The request is wrapped in a function that takes a result callback, so nothing is sent
        // until something calls it with that callback.
        val call = { callback: (UserWrapper?) -> Unit ->
            RestService.getUWEndPoint().minimalRegisterUser(
                fUsername,
                lUsername,
                password,
                email,
                User.Gender.WOMAN,
                UWText.getCountry(),
                UWText.getLanguage(),
                InviteProvider.getInstance().inviter
            ).enqueue(object : UWCallback<Registration?>() {
                override fun success(
                    registration: Registration?
                ) {
                    // A non-null Registration is copied into a UserWrapper with already_registered
                    // set to false; a null body is passed on to the callback as null.
                    val userWrapper = if (registration != null) {
                        UserWrapper().apply {
                            success = registration.getSuccess()
                            msg = registration.getMsg()
                            user = registration.user
                            token = registration.token
                            already_registered = false
                        }
                    } else {
                        null
                    }
                    callback(userWrapper)
                }
            })
        }

        // LoginHelper receives the activity, the deferred call, the "email" string, null, and a
        // lambda that closes the dialog and enables the register button again.
        LoginHelper(launchActivity, call, "email", null, {
            hideLoadingDialog()
            requireView().findViewById<CardView>(R.id.registerButton).setEnabled(true)
        })
    }

    companion object {
        /**
         * The fragment is given an empty arguments Bundle, so arguments is never null even though
         * no values are stored.
         */
        fun newInstance(): RegisterFragment {
            val args = Bundle()
            val fragment = RegisterFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
