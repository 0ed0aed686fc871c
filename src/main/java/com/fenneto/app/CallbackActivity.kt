/*
 * Acts as the startup gate: it first sends the user to GoodbyeActivity once a fixed local date has
 * passed, and finishes a repeated launcher start. Otherwise it pulses the logo and starts three
 * independent initializations in parallel: translated texts, static data and the install referrer.
 * Each success adds its CallbackType to callbacksResolved, and only once all three are present
 * does initializationCallback check login, consume a deferred deeplink and open a deeplink target,
 * HomeActivity or LaunchActivity. A reported error shows errorLabel and stops the pulse without
 * marking that step resolved, so routing does not run.
 */
package com.fenneto.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.core.net.toUri
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenneto.app.closure.GoodbyeActivity
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.TranslationsWrapper
import com.fenneto.app.data.providers.InviteProvider
import com.fenneto.app.data.providers.ShortURLProvider
import com.fenneto.app.data.providers.StaticDataProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.SessionService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.DeeplinkHelper
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.navigation.BackStackMethod
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.view.uwtext.UWTextView
import kotlinx.android.synthetic.main.activity_callback.*
import java.util.Calendar

class CallbackActivity : RootActivity() {

    /**
     * One entry per asynchronous startup step; values().size is the count initializationCallback
     * waits for, so a new entry needs a call that reports it.
     */
    private enum class CallbackType {
        UW_TEXT, STATIC_DATA, INSTALL_REFERRER
    }

    /**
     * A set, so a step reported twice still counts once toward the total of three.
     */
    private val callbacksResolved = HashSet<CallbackType>()

    /**
     * Routing target: set from the static data canonical URL, replaced by a non-null deferred
     * deeplink; null means no deeplink.
     */
    private var deeplink: Uri? = null

    override fun getLayoutResource(): Int {
        return  R.layout.activity_callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Checked before any tracking or setup, and the return keeps the rest of onCreate from
        // running.
        if (isGoodbyeTime()) {
            val intent = Intent(this, GoodbyeActivity::class.java)
            startActivity(intent)
            finish()
            return
        }

        // When started from the launcher while another activity is the task root,
        // finish this activity instead of starting up again.
        if (!isTaskRoot) {
            val intent = intent
            val intentAction = intent.action

            // A launcher MAIN start when this is not the task root means the app's task already
            // exists, so this duplicate instance just closes.
            val startedFromLauncher = intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            if (startedFromLauncher && intentAction != null && intentAction == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }

        // The animation starts before the three setups so the logo pulses while they run; their
        // completions may arrive in any order.
        UWEventHelper.trackEvent(Event.APP_LAUNCH)
        setupLoadingAnimation()
        handleInstallReferrer()
        handleUWTextSetup()
        handleStaticDataSetup()
    }

    override fun onResume() {
        super.onResume()

        // Checked again on resume so an app left in the background past the date still switches to
        // the goodbye screen.
        if (isGoodbyeTime()) {
            val intent = Intent(this, GoodbyeActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * set(year, month, day) keeps the current time of day, so the cutoff is that date at the
     * current local clock time, making the comparison effectively by local calendar date.
     */
    private fun isGoodbyeTime(): Boolean {
        // From the 23rd of December 2020 on, the goodbye screen is shown
        // Month 11 = December
        val goodbyeDay = Calendar.getInstance().apply { set(2020, 11, 23) }.timeInMillis
        return System.currentTimeMillis() >= goodbyeDay
    }

    private fun setupLoadingAnimation() {
        // Fades from full to 0.3 opacity in 700 ms, then reverses, so one full pulse takes 1400
        // ms; only initializationErrorCallback stops it.
        val animation = AlphaAnimation(1.0f, 0.3f)
        animation.duration = 700
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        animation.interpolator = LinearInterpolator()
        logo.animation = animation
        animation.start()
    }

    private fun handleStaticDataSetup() {
        // The launch URI is handed to the provider, whose success result may carry a canonicalUrl
        // used as the deeplink.
        val intentUri = intent?.data
        StaticDataProvider.initialize(
            this, intentUri, {
                // An empty canonical URL leaves deeplink unchanged.
                it.canonicalUrl?.url()?.let { uri ->
                    if (uri.toString().isNotEmpty()) {
                        deeplink = uri
                    }
                }
                initializationCallback(CallbackType.STATIC_DATA)
            }, { error -> initializationErrorCallback(CallbackType.STATIC_DATA, error) })
    }

    private fun handleUWTextSetup() {
        // The translations payload itself is not used here; success only marks the step resolved.
        UWText.setup(object : UWCallback<TranslationsWrapper>() {
            override fun success(response: TranslationsWrapper) {
                initializationCallback(CallbackType.UW_TEXT)
            }

            override fun failure(t: Throwable?) {
                super.failure(t)
                initializationErrorCallback(CallbackType.UW_TEXT, t)
            }
        })
    }

    private fun handleInstallReferrer() {
        // Persisted flag: once true, the referrer lookup is skipped and the step resolves at once.
        when (Application.getBoolean(INSTALLATION_TRACKED_KEY)) {
            false -> {
                val referrerClient: InstallReferrerClient =
                    InstallReferrerClient.newBuilder(this).build()

                referrerClient.startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        when (responseCode) {
                            InstallReferrerClient.InstallReferrerResponse.OK -> {
                                val response: ReferrerDetails? = referrerClient.installReferrer
                                // When no details are returned the flag stays false, so the lookup
                                // is tried again on the next launch.
                                if (response != null) {
                                    // Seconds since the epoch, compared against a fixed seconds
                                    // value below.
                                    val installTimestamp: Long = response.installBeginTimestampSeconds
                                    val genericInstallTimestamp: Long =
                                        1586908800 // timestamp 15-04-2020

                                    // Only installs that began after this moment are tracked
                                    if (installTimestamp > genericInstallTimestamp) {
                                        UWEventHelper.trackEvent(Event.APP_INSTALL)

                                        response.installReferrer?.let {
                                            // The referrer is a query string such as
                                            // "utm_source=a&inviter_id=42"; prefixing a base URL
                                            // lets Uri parse it, giving source "a" and inviter 42.
                                            val url: Uri =
                                                "https://app.example/?${response.installReferrer}".toUri()

                                            val source: String? = url.getQueryParameter("utm_source")
                                            val medium: String? = url.getQueryParameter("utm_medium")

                                            val campaign: String? = url.getQueryParameter("utm_campaign")
                                            // Tags are stored only if at least one is present;
                                            // missing ones are passed as null.
                                            if (source != null || medium != null || campaign != null) {
                                                SessionService.setUTMTags(source, medium, campaign)
                                            }

                                            val inviterID: String? = url.getQueryParameter("inviter_id")
                                            //First Invite Engine
                                            if (inviterID != null && TextUtils.isDigitsOnly(inviterID) && inviterID.toIntOrNull() != null) {
                                                InviteProvider.getInstance().setInviter(
                                                    inviterID.toInt()
                                                )
                                            }

                                            //Short-URL system
                                            val shortURLKey: String? = url.getQueryParameter("key")
                                            if (shortURLKey != null) {
                                                ShortURLProvider.getInstance().setKey(shortURLKey)
                                            }
                                        }
                                    }
                                    // Set even when the install began before the cutoff, so older
                                    // installs are not checked again.
                                    Application.set(INSTALLATION_TRACKED_KEY, true)
                                }
                            }
                            // Unsupported devices are marked handled; any other response code
                            // leaves the flag false for a retry on a later launch.
                            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                                Application.set(INSTALLATION_TRACKED_KEY, true)
                            }
                            else -> Unit
                        }
                        // The connection is closed and the step reported resolved for every
                        // setup-finished response, including failures.
                        referrerClient.endConnection()
                        initializationCallback(CallbackType.INSTALL_REFERRER)
                    }

                    // A disconnect also resolves the step so startup does not wait on a
                    // reconnection.
                    override fun onInstallReferrerServiceDisconnected() {
                        initializationCallback(CallbackType.INSTALL_REFERRER)
                    }
                })
            }
            else -> {
                initializationCallback(CallbackType.INSTALL_REFERRER)
            }
        }
    }

    /**
     * The step is not added to callbacksResolved, so routing never runs; the user stays on this
     * screen with the error label and a static, fully opaque logo.
     */
    private fun initializationErrorCallback(callbackType: CallbackType, error: Throwable?) {
        Log.e("INITIALIZATION_ERROR", "$callbackType: ${error?.message ?: "no throwable"}")
        if (error != null) {
            FirebaseCrashlytics.getInstance().recordException(error)
        }
        errorLabel.visibility = View.VISIBLE
        logo.clearAnimation()
        logo.alpha = 1f
    }

    private fun initializationCallback(callbackType: CallbackType) {
        callbacksResolved.add(callbackType)
        // For example, after UW_TEXT and STATIC_DATA the size is 2; INSTALL_REFERRER brings it to
        // 3, equal to values().size, and routing begins.
        if (callbacksResolved.size == CallbackType.values().size) {
            // Whether a user is logged in
            val isLoggedIn = UserProvider.getInstance().ensureLogin()
            if (isLoggedIn) {
                // Load the favorite products of the logged-in user
                UserProvider.loadFavoriteProducts()
            }
            // Routing waits for this callback; a non-null deferred deeplink takes precedence over
            // the static data one.
            Navigation.consumeDeferredDeeplink(this) { deferredDeeplink ->
                if (deferredDeeplink != null) {
                    deeplink = deferredDeeplink
                }
                if (isLoggedIn) {
                    // navigate reports whether it handled the URI; with no deeplink the result is
                    // false.
                    val navigated = deeplink?.let {
                        Navigation.navigate(it, this, BackStackMethod.CLEAR)
                    } ?: false
                    // A deeplink that could not be opened is kept, tagged PUSH when the intent
                    // extra "source" is "push" and DIRECT otherwise.
                    if (!navigated && deeplink != null) {
                        // Remember the deeplink that could not be navigated to, with its source
                        var source: DeeplinkHelper.Source = DeeplinkHelper.Source.DIRECT
                        if (intent.hasExtra("source") && intent.getStringExtra("source") == "push") {
                            source = DeeplinkHelper.Source.PUSH
                        }
                        DeeplinkHelper.rememberUri(deeplink, source)
                    }
                    // HomeActivity opens whenever no navigation happened, including when there was
                    // no deeplink.
                    if (!navigated) {
                        HomeActivity.launch(this, null)
                    }
                } else {
                    if (deeplink != null) {
                        // Logged-out users always go to LaunchActivity; deeplinks needing
                        // authentication are kept through Navigation, others through
                        // DeeplinkHelper with their source.
                        if (Navigation.isAuthRequired(deeplink!!)) {
                            //Remember this deeplink for later if a screen needs authentication
                            Navigation.rememberDeeplink(deeplink!!)
                        } else {
                            var source: DeeplinkHelper.Source = DeeplinkHelper.Source.DIRECT
                            if (intent.hasExtra("source") && intent.getStringExtra("source") == "push") {
                                source = DeeplinkHelper.Source.PUSH
                            }
                            DeeplinkHelper.rememberUri(deeplink, source)
                        }
                    }
                    LaunchActivity.launch(this)
                }
            }
        }
    }

    companion object {
        /**
         * Preference key for the persisted flag that marks the install referrer as handled, read
         * and written through Application.
         */
        const val INSTALLATION_TRACKED_KEY = "installation_tracked"
    }
}
