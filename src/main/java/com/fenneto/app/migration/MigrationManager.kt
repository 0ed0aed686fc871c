/*
 * Decides which migration screen a user sees and whether features are blocked. proceedToMigration
 * queries the server's user state, syncs the local user's email and country with it, then opens
 * one of the announcement, German notice, email verification, migration flow or already-migrated
 * activities. viewerState, assigned from outside this class, drives both populateBlockedScreen,
 * which fills a blocking layout, and isBlockedByMigration, which can show that layout as a dialog;
 * both read it, so it must be set before either is called. openSh launches another app or its
 * store listing.
 */
package com.fenneto.app.migration

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.fenneto.app.R
import com.fenneto.app.ShAnnounceActivity
import com.fenneto.app.UserStateQuery
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.experiment.Experiment
import com.fenneto.app.type.Country
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.uwtext.UWTextView

class MigrationManager private constructor() {


    enum class MigrationState {
        NOT_CONSENTED, CONSENTED, MIGRATED
    }

    /**
     * The holder object creates the single instance only when first touched; instance and
     * getInstance() both return it.
     */
    private object Holder {
        val INSTANCE = MigrationManager()
    }

    companion object {
        @get:JvmName("instance") val instance: MigrationManager by lazy { Holder.INSTANCE }
        fun getInstance() = instance
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var viewerState: MigrationState

    fun proceedToMigration(activity: Activity, announcementMode: Boolean = false) {
        val currentUser = UserProvider.getInstance().currentUser
        // Computed before the query from the locally stored country, so it reflects the country as
        // it was before the sync below.
        val germanException = currentUser.country == Country.DE.rawValue() &&
                Experiment.GERMAN_MIGRATION.inControlGroup()

        GraphQLProvider.query(activity, UserStateQuery(), {
            // Each mismatch overwrites the local value and persists it; if both email and country
            // differ, updateUser runs twice.
            if (it.viewer()!!.account().email().emailAddress() != currentUser.email) {
                currentUser.email = it.viewer()!!.account().email().emailAddress()
                UserProvider.updateUser(currentUser)
            }

            if (it.viewer()!!.me().country().rawValue() != currentUser.country) {
                currentUser.country = it.viewer()!!.me().country().rawValue()
                UserProvider.updateUser(currentUser)
            }

            // A missing flag throws NullPointerException inside the success callback instead of
            // choosing a screen.
            if (it.viewer()?.account()?.hasSeenMigrationAnnouncement() == null) throw NullPointerException()
            val hasSeen: Boolean = it.viewer()?.account()?.hasSeenMigrationAnnouncement()!!
            // Order matters: an unseen announcement wins over everything, then the German notice,
            // then announcementMode stops with no navigation, then an unverified email, then
            // missing consent. Only a verified, consented user reaches the already-migrated
            // screen; for example, seen, not German, verified and not consented opens
            // MigrationActivity.
            when (hasSeen) {
                false -> navigateToAnnouncement(activity)
                true ->
                    when {
                        germanException -> navigateToGermanAnnouncement(activity)
                        announcementMode -> return@query
                        !it.viewer()!!.account().email().isVerified() -> {
                            navigateToEmailConfirmation(activity)
                            return@query
                        }
                        !announcementMode && !it.viewer()!!.me().hasConsentedToMigration() -> {
                            navigateToMigrationFlow(activity)
                            return@query
                        }
                        !announcementMode -> navigateToAlreadyMigrated(activity)
                    }
            }

        }, {
            // Query errors are only printed, and no screen is opened.
            it.printStackTrace()
        })
    }

    private fun navigateToAnnouncement(context: Activity) {
        context.startActivity(Intent(context, ShAnnounceActivity::class.java))
    }

    private fun navigateToAlreadyMigrated(context: Activity) {
        context.startActivity(Intent(context, ConsentGivenActivity::class.java))
    }

    private fun navigateToGermanAnnouncement(context: Activity) {
        context.startActivity(Intent(context, GermanNoticeActivity::class.java))
    }

    private fun navigateToEmailConfirmation(context: Activity) {
        context.startActivity(Intent(context, EmailVerificationActivity::class.java))
    }

    private fun navigateToMigrationFlow(context: Activity) {
        context.startActivity(Intent(context, MigrationActivity::class.java))
    }

    fun openSh(activity: Activity) {
        val PACKAGE_NAME = "fr.vinted"
        val manager = activity.packageManager
        // Returns null when the package is not installed, so the fallback opens its store page
        // through the market: scheme.
        var launchSH = manager.getLaunchIntentForPackage(PACKAGE_NAME)
        if (launchSH == null) {
            launchSH = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$PACKAGE_NAME"))
        } //if sh not installed
        try {
            activity.startActivity(launchSH) //throws ActivityNotFoundException
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$PACKAGE_NAME")))
        }
    }

    fun populateBlockedScreen(vg: ViewGroup) {
        // Only NOT_CONSENTED gets the migrate content, whose button reruns proceedToMigration;
        // CONSENTED and MIGRATED both get the migrated content, whose button opens the other app.
        when (viewerState) {
            MigrationState.NOT_CONSENTED -> {
                vg.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.sh_migrate_header)
                vg.findViewById<UWTextView>(R.id.expl).key = "sh_mgr_blocked_1_expl"
                vg.findViewById<UWButton>(R.id.button).key = "sh_user_mgr_button"
                vg.findViewById<UWButton>(R.id.button).setOnClickListener {
                    // as? yields null when the view's context is not an Activity, and the click
                    // then does nothing.
                    val activity = it.context as? Activity
                    activity?.let { proceedToMigration(it) }
                }
            }
            else -> {
                vg.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.sh_migrated_header)
                vg.findViewById<UWTextView>(R.id.expl).key = "sh_mgr_blocked_2_expl"
                vg.findViewById<UWButton>(R.id.button).key = "sh_mgr_blocked_2_button"
                vg.findViewById<UWButton>(R.id.button).setOnClickListener {
                    val activity = it.context as? Activity
                    activity?.let { openSh(it) }
                }
            }
        }
    }

    fun isBlockedByMigration(context: Context? = null): Boolean {
        // This is the only false result: a user who has not consented but is in the PHASE_TWO
        // control group. Every other case is blocked; for example, MIGRATED returns true whatever
        // the experiment says.
        if (viewerState == MigrationState.NOT_CONSENTED && Experiment.PHASE_TWO.inControlGroup()) {
            return false
        }
        if (context != null) {
            // The dialog is shown only when a context is passed; true is returned either way.
            val dialog = MaterialDialog(context).customView(R.layout.dialog_sh_migration, scrollable = true)
            populateBlockedScreen(dialog.getCustomView() as ViewGroup)
            dialog.show()
        }

        return true
    }
}
