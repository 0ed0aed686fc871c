package com.fenneto.app.data.providers

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import com.afollestad.materialdialogs.MaterialDialog
import com.fenneto.app.LoggedInDataQuery
import com.fenneto.app.OnboardingActivity
import com.fenneto.app.activities.feed.FeedActivity
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.models.legacyapi.TranslationsWrapper
import com.fenneto.app.data.models.legacyapi.UserWrapper
import com.fenneto.app.data.services.TodoProgress
import com.fenneto.app.data.services.UWText
import com.fenneto.app.experiment.Experiment
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.navigation.BackStackMethod
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.ProductsHandler

/**
 * loginCall is handed a callback that it must invoke with the response; a null response is handled
 * as a failure.
 */
class LoginHelper(val activity: Activity,
                  loginCall: ((UserWrapper?) -> Unit) -> Unit,
                  private val eventPlatform: String,
                  private val onSuccess: (() -> Unit)? = null,
                  private val onError: (() -> Unit)? = null) {

    enum class CallbackType {
        GRAPHQL, UW_TEXT, TODO_PROGRESS
    }

    /**
     * A set, so a repeated completion of the same kind counts only once toward the total.
     */
    private val callbacksResolved = HashSet<CallbackType>()

    init {
        loginCall { response ->
            if (response?.success == true) {
                InviteProvider.getInstance().unsetInviter()
                val user = response.user

                // A banned account gets a dialog and onError, and returns before any events are
                // tracked, data is stored or loads begin.
                if (user.banned) {
                    MaterialDialog(activity)
                            .message(text = UWText.get("login_account_blocked_expl"))
                            .negativeButton(text = UWText.get("gen_close"))
                            .show()
                    onError?.invoke()
                    return@loginCall
                }

                // Track registration event if this user just registered
                val eventBundle = bundleOf("method" to eventPlatform)
                // Compared with false so that a null value does not count as a new registration;
                // the event user id is set before REGISTER is tracked.
                if (response.already_registered == false) {
                    UWEventHelper.eventUserId = user.id
                    UWEventHelper.trackEvent(Event.REGISTER, eventBundle)
                }

                // Track login event
                UWEventHelper.trackEvent(Event.LOGIN, eventBundle)

                // Store and persist legacy data
                UserProvider.setLoggedInUser(user, response.token)

                // User GraphQL data
                GraphQLProvider.query(activity,
                        LoggedInDataQuery(),
                        {
                            val data = it.viewer()!!
                            val gqlData = data.fragments().loggedInData()
                            UserProvider.setGraphQLData(gqlData)
                            onCallback(CallbackType.GRAPHQL)
                        },
                        {
                            // No GRAPHQL entry is added on failure, so the set never reaches its
                            // full size and onSuccess is not called.
                            onError?.invoke()
                        })

                // Load UW text
                UWText.setup(
                        object : UWCallback<TranslationsWrapper>() {
                            override fun success(result: TranslationsWrapper) {
                                onCallback(CallbackType.UW_TEXT)
                            }
                        }
                )

                // Load progress
                TodoProgress.getInstance().initialize(
                        object : UWCallback<BaseModel>() {
                            override fun success(result: BaseModel) {
                                onCallback(CallbackType.TODO_PROGRESS)
                            }
                        }
                )
            } else {
                // When the response itself is null, the message is null too.
                MaterialDialog(activity)
                        .message(text = response?.msg)
                        .negativeButton(text = UWText.get("gen_close"))
                        .show()
                onError?.invoke()
            }
        }
    }

    private fun onCallback(callbackType: CallbackType) {
        callbacksResolved.add(callbackType)
        if (callbacksResolved.size == CallbackType.values().size) {
            onSuccess?.invoke()

            if (UserProvider.getInstance().currentUser.viewed_closet == false) {
                // The user hasn't viewed the closet yet, so start a first-run screen
                val intent: Intent

                // The experiment variant chooses between the feed and onboarding; finish then
                // removes this activity from the stack.
                if (Experiment.PHASE_ONE.inVariant()) {
                    intent = Intent(activity, FeedActivity::class.java)
                } else {
                    intent = Intent(activity, OnboardingActivity::class.java)
                }
                activity.startActivity(intent)
                activity.finish()
            } else {
                // We don't have to onboard the user, so navigate directly
                // to product list
                if (!Navigation.recallDeeplink(activity)) {
                    Navigation.navigate(ProductsHandler.getUrl(), activity, BackStackMethod.CLEAR)
                }
            }
        }
    }
}
