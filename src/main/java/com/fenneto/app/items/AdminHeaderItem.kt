/*
 * Builds a list row for an admin header whose three buttons each open a MaterialDialog. The first
 * dialog moves to screens reachable from HomeActivity. The second runs the actions in Actions:
 * switching the backend environment or GraphQL endpoint, signing in as another user from an
 * authorization value, resetting Lorrovia campaigns and sending a debug query. The third lists
 * shared preference keys and deletes the key that is tapped. Choices that change the environment
 * or the signed-in user end by calling Application.restartApp.
 */
package com.fenneto.app.items

import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.view.View
import android.webkit.URLUtil
import android.widget.Button
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.list.listItems
import com.fenneto.app.Application
import com.fenneto.app.DebugQuery
import com.fenneto.app.HomeActivity
import com.fenneto.app.OnboardingActivity
import com.fenneto.app.R
import com.fenneto.app.ShAnnounceActivity
import com.fenneto.app.activities.kycphotoid.KYCPhotoIDActivity
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.UserWrapper
import com.fenneto.app.data.models.legacyapi.errorMessage
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.fragment.StyleGuideFragment
import com.fenneto.app.fragment.TodoFragment
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.util.Environment
import com.lorrovia.sdk.ubform.Lorrovia
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class AdminHeaderItem : Item() {
    companion object {
        /**
         * The order of the constants is the order the action dialog shows, and a tapped index is
         * turned back into a constant through values(), so labels and constants stay aligned.
         */
        enum class Actions(val label: String) {
            PROD_ENV("Use production environment"),
            TEST_ENV("Use test environment"),
            LOCAL_ENV("Use local environment"),
            CUSTOM_GRAPHQL("Set custom GraphQL endpoint"),
            LOGIN("Login as another user"),
            LORROVIA("Reset Lorrovia campaigns"),
            DEBUG("Make debug call")
        }

        /**
         * These labels are both the shown items and the keys matched in the navigation when, so
         * each must differ from the others or a tap would reach the wrong branch.
         */
        const val TUTORIAL = "Tutorial"
        const val TODO = ""
        const val DEVELOPER = "Anything the developer is working on currently"
        const val TYPEFACE = "\uD83D\uDCD0 Style Guide"
        const val SHANNOUNCE = "SH Announcement"
    }

    /**
     * Groupie calls this for each bind of the row, and each call attaches new click listeners to
     * the three buttons.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.containerView.apply {
            findViewById<Button>(R.id.navigateButton).setOnClickListener {
                MaterialDialog(it.context).show {
                    // The callback receives the tapped label, and the dialog is dismissed before
                    // any navigation runs.
                    listItems(items = listOf<String>(TUTORIAL, TODO, DEVELOPER, TYPEFACE, SHANNOUNCE)) { _, _, text ->
                        this.dismiss()
                        // Navigation only happens when the button sits inside a HomeActivity; from
                        // any other context a tap just closes the dialog, and the casts below rely
                        // on this check.
                        if (it.context is HomeActivity) {
                            when (text) {
                                TODO -> NavigationHelper.clearStackGoTo(it.context as HomeActivity, TodoFragment())
                                TYPEFACE -> NavigationHelper.pushStackGoTo(it.context as HomeActivity, StyleGuideFragment())
                                // Onboarding is started and HomeActivity is finished, so back does
                                // not return to the home screen.
                                TUTORIAL -> {
                                    if (it.context is Activity) {
                                        (it.context as HomeActivity).startActivity(Intent((it.context as HomeActivity), OnboardingActivity::class.java))
                                        (it.context as Activity).finish()
                                    }
                                }
                                SHANNOUNCE -> {
                                    if (it.context is Activity) {
                                        (it.context as HomeActivity).startActivity(Intent((it.context as HomeActivity), ShAnnounceActivity::class.java))
                                        (it.context as Activity).finish()
                                    }
                                }
                                // Unlike the two branches above, HomeActivity is not finished
                                // here, so back returns to it.
                                DEVELOPER -> {
                                    if (it.context is Activity) {
                                        (it.context as HomeActivity).startActivity(Intent((it.context as HomeActivity), KYCPhotoIDActivity::class.java))
                                    }
                                }
                            }
                        }
                    }
                    negativeButton(text = "Close")
                }
            }
            findViewById<Button>(R.id.otherActionsButton).setOnClickListener {
                MaterialDialog(it.context).show {
                    // Inside the map, it is each Actions value; inside the click callback, it
                    // again means the tapped button view, whose context the branches use.
                    listItems(items = Actions.values().map { it.label }) { _, index, text ->
                        this.dismiss()
                        when (Actions.values()[index]) {
                            Actions.LORROVIA -> {
                                Lorrovia.resetCampaignData(it.context, null)
                                Toast.makeText(it.context, "Lorrovia campaings are reset", Toast.LENGTH_SHORT).show()
                            }
                            Actions.DEBUG -> {
                                // The result lambda is empty, so the query's outcome is not shown
                                // to the user.
                                GraphQLProvider.query(it.context, DebugQuery(), {
                                })
                            }
                            // Each environment choice records the new type and then restarts the
                            // app so the next launch uses it.
                            Actions.TEST_ENV -> {
                                Environment.switchEnvironment(Environment.Type.TEST)
                                Application.restartApp()
                            }
                            Actions.PROD_ENV -> {
                                Environment.switchEnvironment(Environment.Type.PRODUCTION)
                                Application.restartApp()
                            }
                            Actions.LOCAL_ENV -> {
                                Environment.switchEnvironment(Environment.Type.LOCAL)
                                Application.restartApp()
                            }
                            Actions.CUSTOM_GRAPHQL -> {
                                MaterialDialog(it.context).show {
                                    title(text = "Enter GraphQL endpoint")
                                    input(hint = "http://192.168.0.123:4000/graphql") { dialog, input ->
                                        if (URLUtil.isValidUrl(input.toString())) {
                                            Environment.switchEnvironment(Environment.Type.LOCAL, input.toString())
                                            Application.restartApp()
                                        } else {
                                            Toast.makeText(it.context, "\"$input\" isn't a valid URL", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                            }
                            Actions.LOGIN -> {
                                MaterialDialog(it.context).show {
                                    title(text = "Enter authorization")
                                    message(text = "This can be copied from a user page in the admin panel.")
                                    input(hint = "") { dialog, input ->
                                        RestService.getUWEndPoint().getUserByAuthHeader(input.toString()).enqueue(object : UWCallback<UserWrapper>() {
                                            override fun success(response: UserWrapper?) {
                                                if (response != null && response.success) {
                                                    // Production is chosen before the user is saved, so
                                                    // the restart comes up in production under the new
                                                    // identity.
                                                    Environment.switchEnvironment(Environment.Type.PRODUCTION)
                                                    // The token is taken from the Base64-decoded authorization value
                                                    val string = String(Base64.decode(input.toString().split(' ').last(), Base64.DEFAULT))
                                                    // If the decoded text has no colon, split returns it
                                                    // whole and the entire decoded string is stored as
                                                    // the token.
                                                    UserProvider.setLoggedInUser(response.user, string.split(':').last())
                                                    Application.restartApp()
                                                } else {
                                                    // Reached when the reply is null or reports no
                                                    // success.
                                                    Toast.makeText(it.context, response.errorMessage(), Toast.LENGTH_SHORT).show()
                                                }
                                            }
                                        })
                                    }
                                }
                            }
                        }
                    }
                    negativeButton(text = "Close")
                }
            }
            findViewById<Button>(R.id.spButton).setOnClickListener {
                MaterialDialog(it.context).show {
                    // Keys are sorted alphabetically and read once when the dialog opens, so a
                    // deleted key stays in the open list.
                    listItems(items = Application.getSharedPreferences().all.keys.sorted()) { dialog, index, text ->
                        Application.unset(text.toString())
                        Toast.makeText(it.context, "Key \"$text\" deleted", Toast.LENGTH_SHORT).show()
                    }
                    negativeButton(text = "Close")
                }
            }
        }
    }

    /**
     * The three buttons looked up in bind must exist in this layout, or findViewById returns null
     * and the call fails.
     */
    override fun getLayout(): Int = R.layout.item_admin_header
}
