/*
 * Drives the account screens under Robolectric against the backend held by AppTest, and checks
 * each job both on screen and in the backend's stored users. Every logged-out test begins with
 * openLaunch, which stores the LaunchActivity that the helpers read: shown() takes its top
 * fragment, and view, click and type act inside it. The next() and dialogTexts() helpers wait for
 * what the app produces: a requested activity intent or the latest dialog. Tests for logged-in
 * jobs start from logIn and, where a remembered link matters, from HomeActivity.launch.
 */
package com.fenneto.app.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.text.method.PasswordTransformationMethod
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.fenneto.app.AppTest
import com.fenneto.app.HomeActivity
import com.fenneto.app.LaunchActivity
import com.fenneto.app.OnboardingActivity
import com.fenneto.app.R
import com.fenneto.app.activities.feed.FeedActivity
import com.fenneto.app.data.providers.InviteProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.forms.UWFormTextInput
import com.fenneto.app.fragment.ActivateAccountFragment
import com.fenneto.app.fragment.LoginFragment
import com.fenneto.app.fragment.RegisterFragment
import com.fenneto.app.fragment.ResetPasswordFragment
import com.fenneto.app.helpers.AccountActivationHelper
import com.fenneto.app.helpers.DeeplinkHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.fenneto.app.navigation.drawermenu.ItemType
import com.fenneto.app.view.uwform.UWEditTextNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Account jobs: register, log in (forgot and reset password), Facebook, activation, log out */
class AccountJobsTest : AppTest() {

    /**
     * It is reassigned by every openLaunch call, so a second openLaunch within a test, as in the
     * password-reset test, points shown(), view() and click() at the new activity.
     */
    private lateinit var launch: LaunchActivity

    /** The launch screen as a logged-out user sees it, optionally opening a legacy link */
    private fun openLaunch(link: String? = null): LaunchActivity {
        setUpAsCallbackActivity()
        // The link is remembered before LaunchActivity is built, so the screen can act on it
        // during its setup; the register, reset and activation tests check the resulting fragment
        // straight after openLaunch.
        link?.let { DeeplinkHelper.rememberUri(Uri.parse(it), DeeplinkHelper.Source.DIRECT) }
        // setup() takes the activity through create, start and resume, so its fragments exist once
        // this returns.
        launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        return launch
    }

    /**
     * Runs after each test, so a token set by a Facebook test does not carry into the next one.
     */
    @After
    fun forgetFacebookToken() = AccessToken.setCurrentAccessToken(null)

    /**
     * The last fragment in the list is the most recently added one, for example the
     * RegisterFragment after tapping "Sign up".
     */
    private fun shown(): Fragment = launch.supportFragmentManager.fragments.last()

    /**
     * The !! makes a missing id fail here with a NullPointerException, instead of later at the
     * point of use.
     */
    private fun <T : View> view(id: Int): T = shown().requireView().findViewById<T>(id)!!

    private fun click(id: Int) {
        // After the click, idling the main looper runs the fragment transactions and callbacks it
        // posted, so the next step sees their result.
        view<View>(id).click()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * The text is set directly on the custom input and no key events are sent, so focus-driven
     * checks do not fire; the email-check test moves focus on purpose.
     */
    private fun type(id: Int, text: String) = view<UWEditTextNew>(id).setText(text)

    /** The activity the app asks for next, not started */
    private fun next(): Intent {
        var intent: Intent? = null
        // Robolectric records started intents instead of launching them, and nextStartedActivity
        // takes the oldest one off the queue. The lambda keeps that intent, because waitFor only
        // reports whether the condition held.
        waitFor("an activity to start") { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    private fun dialogTexts(): List<String> {
        waitFor("a dialog") { ShadowDialog.getLatestDialog() != null }
        val out = ArrayList<String>()
        // A depth-first walk collects every non-blank TextView, buttons included, in view-tree
        // order.
        fun walk(v: View) {
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // Only the latest dialog is read, so a dialog shown earlier in the same test is what this
        // returns until a newer one appears.
        walk(ShadowDialog.getLatestDialog().window!!.decorView)
        return out
    }

    @Test
    fun registerWithEmailLogsTheNewUserInAndOnboards() {
        openLaunch() // logged out: the device's language, English here
        assertTrue(views(launch.window.decorView).none { it.id in listOf(R.id.firstName, R.id.followers, R.id.invitationText) }) // no inviter
        tap(launch, "Sign up")
        assertTrue(shown() is RegisterFragment)
        assertTrue(texts(launch).containsAll(listOf("First name", "Last name", "Email address", "Password")))
        type(R.id.firstNameTextInput, "Eva")
        type(R.id.lastNameTextInput, "Smit")
        type(R.id.emailTextInput, "eva@closetly.example")
        type(R.id.passwordTextInput, "eva-pass")
        tap(shown().requireView(), "Sign up")
        // Only the requested intent's class is compared; OnboardingActivity itself is never
        // created.
        assertEquals(OnboardingActivity::class.java.name, next().component!!.className)
        val eva = backend.user("eva@closetly.example")!!
        assertEquals("Eva", eva["first_name"])
        assertEquals("2", eva["gender"])
        // Registration leaves the new account as the current user in UserProvider, with no
        // separate login step.
        assertEquals("eva@closetly.example", UserProvider.getInstance().currentUser.email)
    }

    @Test
    fun inviteLinkShowsTheInviterAndTheRegistrationRecordsHer() {
        backend.user("anna")!!["credit"] = 7.25
        openLaunch("https://fenneto.com/nl/invite/1")
        // The inviter's card fills in asynchronously after the invite link is read, so the test
        // polls for its text.
        waitFor("the inviter's card") { texts(launch).contains("Anna invited you to Closetly") }
        // A height above zero means the profile view was laid out, not merely present in the tree.
        assertTrue(texts(launch).contains("1 followers") && launch.findViewById<View>(R.id.user_profile)!!.height > 0) // her picture is seen
        click(R.id.registerButton)
        type(R.id.firstNameTextInput, "Eva")
        type(R.id.lastNameTextInput, "Smit")
        type(R.id.emailTextInput, "eva@closetly.example")
        type(R.id.passwordTextInput, "eva-pass")
        click(R.id.registerButton)
        next()
        assertEquals("1", backend.user("eva@closetly.example")!!["inviter_id"])
        // The inviter starts with 7.25 credit; the registration adds 5, giving 12.25, and it
        // appends a credit event whose label names the new user.
        assertEquals(listOf(12.25, "Eva signed up with your invite: €5 credit"), listOf(backend.user("anna")!!["credit"], (backend.store()["credit_events"] as List<Map<String, Any?>>).last()["label"]))
        // Once the registration is done, InviteProvider no longer holds the inviter.
        assertFalse(InviteProvider.getInstance().hasInviter())
    }

    @Test
    fun registerChecksTheEmailWhenTheFieldLosesFocus() {
        openLaunch("https://fenneto.com/nl/register")
        assertTrue(shown() is RegisterFragment)
        val email = view<UWEditTextNew>(R.id.emailTextInput)
        // Focus goes to the email field before the text is set and then moves to the password
        // field; losing focus is what starts the email check.
        email.findViewById<View>(R.id.editText)!!.requestFocus()
        email.setText("eva@closetly")
        view<UWEditTextNew>(R.id.passwordTextInput).findViewById<View>(R.id.editText)!!.requestFocus()
        waitFor("the email check") { texts(launch).contains("This email address is not valid") }
        // When the check has finished, the field's loading state is cleared again.
        assertFalse(email.isLoading)
    }

    @Test
    fun registeringATakenEmailShowsTheServersMessage() {
        openLaunch("https://fenneto.com/nl/invite/9999") // an invite of no member: no empty inviter's card
        assertTrue(views(launch.window.decorView).none { it.id == R.id.profile })
        click(R.id.registerButton)
        type(R.id.firstNameTextInput, "Anna")
        type(R.id.lastNameTextInput, "Bis")
        type(R.id.emailTextInput, "anna@closetly.example")
        type(R.id.passwordTextInput, "whatever")
        click(R.id.registerButton)
        assertTrue(dialogTexts().contains("This email address is already registered"))
    }

    @Test
    fun logInWithEmailOpensTheFeed() {
        openLaunch()
        tap(launch, "Log in")
        assertTrue(shown() is LoginFragment)
        assertTrue(texts(launch).containsAll(listOf("Email or username", "Password")))
        type(R.id.userNameInput, "bram")
        type(R.id.passwordInput, "bram-pass")
        tap(shown().requireView(), "Log in with email")
        assertEquals(FeedActivity::class.java.name, next().component!!.className)
        assertEquals("bram", UserProvider.getInstance().currentUser.username)
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndBannedUserIsRefused() {
        openLaunch()
        click(R.id.loginButton)
        type(R.id.userNameInput, "bram")
        type(R.id.passwordInput, "nope")
        click(R.id.loginButton)
        // dialogTexts waits until some dialog exists, which is enough for the first error.
        assertTrue(dialogTexts().contains("Wrong email address or password"))
        type(R.id.passwordInput, "")
        type(R.id.userNameInput, "dirk")
        type(R.id.passwordInput, "dirk-pass")
        click(R.id.loginButton)
        // The wrong-password dialog is still the latest one until the refusal appears, so the test
        // polls for the refusal's text rather than for any dialog.
        waitFor("the refusal") { dialogTexts().contains("Your account has been blocked. Please contact support.") }
        assertNull(UserProvider.getInstance().currentUser)
    }

    @Test
    fun forgotPasswordThenResetByLinkThenLogIn() {
        openLaunch()
        click(R.id.loginButton)
        tap(shown().requireView(), "Forgot your password?")
        type(R.id.userNameInput, "bram@closetly.example")
        tap(shown().requireView(), "Reset password")
        assertTrue(dialogTexts().contains("We have sent you an email to reset your password"))
        // The reset request stores a key on the backend user; the test builds the reset link from
        // that key and the user's id.
        val key = backend.user("bram")!!["reset_key"]
        openLaunch("https://fenneto.com/nl/forgot-password/set-new/2/$key")
        assertTrue(shown() is ResetPasswordFragment)
        view<UWFormTextInput>(R.id.txt_password).setValue("bram-new")
        view<UWFormTextInput>(R.id.txt_password_repeat).setValue("bram-new")
        // Both new-password fields must mask their input: exactly two EditTexts use the password
        // transformation.
        assertEquals(2, views(shown().requireView()).count { it is EditText && it.transformationMethod is PasswordTransformationMethod })
        tap(shown().requireView(), "Reset password")
        // The switch to the login screen happens asynchronously after the reset succeeds.
        waitFor("the login screen") { shown() is LoginFragment }
        // The log-in screen holds the new password, masked
        assertTrue(view<UWEditTextNew>(R.id.passwordInput).findViewById<EditText>(R.id.editText)!!.transformationMethod is PasswordTransformationMethod)
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast())
        assertEquals("bram-new", backend.user("bram")!!["password"])
        // The login button is clicked without typing anything, so this login relies on the fields
        // the reset left filled in.
        click(R.id.loginButton)
        assertEquals(FeedActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun resetWithMismatchingPasswordsIsNotSent() {
        // The key is stored directly on the backend, so the link is valid without going through
        // the forgot-password screen first.
        backend.user("bram")!!["reset_key"] = "reset-bram"
        openLaunch("https://fenneto.com/nl/forgot-password/set-new/2/reset-bram")
        view<UWFormTextInput>(R.id.txt_password).setValue("bram-new")
        view<UWFormTextInput>(R.id.txt_password_repeat).setValue("bram-other")
        click(R.id.password_reset_btn)
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast())
        // The stored password is unchanged, showing that mismatching passwords never reach the
        // backend.
        assertEquals("bram-pass", backend.user("bram")!!["password"])
    }

    @Test
    fun facebookLogInSendsTheTokenAndOpensTheFeed() {
        // The token is set before the launch screen opens, so the Facebook button finds it;
        // forgetFacebookToken clears it after the test.
        AccessToken.setCurrentAccessToken(AccessToken("fb-token-anna"))
        openLaunch()
        tap(launch, "Log in with Facebook")
        assertEquals(FeedActivity::class.java.name, next().component!!.className)
        assertEquals("anna", UserProvider.getInstance().currentUser.username)
        assertEquals(2, (backend.user("anna")!!["tokens"] as List<*>).size)
    }

    @Test
    fun facebookTokenWithoutAnAccountRegistersItsProfile() {
        AccessToken.setCurrentAccessToken(AccessToken("fb-token-eva"))
        openLaunch()
        click(R.id.loginButton)
        tap(shown().requireView(), "Log in with Facebook")
        assertEquals(OnboardingActivity::class.java.name, next().component!!.className)
        val eva = backend.user("eva.smit@closetly.example")!!
        // A token that matches no account registers a new user from its profile; that user keeps
        // the token and is active straight away.
        assertEquals("fb-token-eva", eva["facebook_token"])
        assertEquals(true, eva["activated"])
    }

    @Test
    fun cancelledFacebookLogInShowsTheCancelText() {
        // With no current token, the Facebook login ends as cancelled.
        AccessToken.setCurrentAccessToken(null)
        openLaunch()
        click(R.id.facebookLoginButton)
        assertEquals("Facebook login was cancelled", ShadowToast.getTextOfLatestToast())
        assertFalse(UserProvider.getInstance().ensureLogin())
    }

    @Test
    fun activationLinkWhileLoggedOutActivatesTheAccount() {
        openLaunch("https://fenneto.com/system/account/activate/3/act-chloe")
        assertTrue(shown() is LoginFragment)
        // The activation finishes asynchronously; the test waits for any toast and then checks
        // that toast's text.
        waitFor("the activation") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Your account is activated. Welcome to Closetly!", ShadowToast.getTextOfLatestToast())
        assertEquals(true, backend.user("chloe")!!["activated"])
    }

    @Test
    fun activationLinkWithAWrongCodeShowsTheServersMessage() {
        openLaunch("https://fenneto.com/system/account/activate/3/wrong")
        assertTrue(dialogTexts().contains("This activation link is not valid"))
        // A wrong code leaves the account inactive in the backend, and an error dialog is shown in
        // its place.
        assertEquals(false, backend.user("chloe")!!["activated"])
    }

    @Test
    fun activationLinkWhileLoggedInUpdatesTheUser() {
        logIn("chloe", "chloe-pass")
        // The built LaunchActivity only hosts the HomeActivity.launch call; the remembered
        // activation link is handled by HomeActivity.
        val host = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        DeeplinkHelper.rememberUri(Uri.parse("https://fenneto.com/system/account/activate/3/act-chloe"), DeeplinkHelper.Source.DIRECT)
        HomeActivity.launch(host, null)
        val home = follow() as HomeActivity
        waitFor("the activation") { texts(home).contains("Account activated") }
        assertTrue(home.supportFragmentManager.fragments.any { it is ActivateAccountFragment })
        assertTrue(texts(home).contains("Your account is activated. Welcome to Closetly!"))
        assertEquals(true, backend.user("chloe")!!["activated"])
        // Besides the backend record, the activation also updates the in-memory current user.
        assertTrue(UserProvider.getInstance().currentUser.activated)
    }

    @Test
    fun inactiveUserAsksForANewActivationMailToAnotherAddress() {
        val onboarding = logIn("chloe", "chloe-pass")
        AccountActivationHelper.requestActivation(onboarding, UserProvider.getInstance().currentUser, UWText.get("login_activate_account_comment"))
        // requestActivation shows a MaterialDialog synchronously; typing a different address there
        // and confirming sends the activation mail to it.
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getInputField().setText("chloe.m@closetly.example")
        dialog.getActionButton(WhichButton.POSITIVE).click()
        waitFor("the mail") { ShadowToast.getTextOfLatestToast() == "We have sent you an email" }
        assertEquals("chloe.m@closetly.example", UserProvider.getInstance().currentUser.email)
        // The user is now found by the new address, and a new activation key has replaced the old
        // one.
        assertTrue(backend.user("chloe.m@closetly.example")!!["activation_key"] != "act-chloe")
    }

    @Test
    fun logOutFromTheDrawerClearsTheSession() {
        val feed = logIn("anna", "anna-pass") as FeedActivity
        openFromDrawer(feed, ItemType.LOGOUT)
        assertEquals(LaunchActivity::class.java.name, next().component!!.className)
        assertNull(UserProvider.getInstance().currentUser)
        // Logging out clears the current user, but the stored "email" value survives it.
        assertEquals("anna@closetly.example", com.fenneto.app.Application.getString("email"))
    }

    @Test
    fun legacyLogoutLinkLogsOut() {
        logIn("anna", "anna-pass")
        DeeplinkHelper.rememberUri(Uri.parse("https://fenneto.com/nl/logout"), DeeplinkHelper.Source.DIRECT)
        HomeActivity.launch(Robolectric.buildActivity(LaunchActivity::class.java).setup().get(), null)
        // The first follow() is the home screen, which handles the logout link and then asks for
        // LaunchActivity.
        follow()
        assertEquals(LaunchActivity::class.java.name, next().component!!.className)
        assertFalse(UserProvider.getInstance().ensureLogin())
    }
}
