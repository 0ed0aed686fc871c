/*
 * Renders one button in a list of closet content. It picks the button's text key, activated state,
 * click action and visibility from the subscribed closet state, from the viewer's migration state,
 * and from whether the closet belongs to the current user. Each bind first resets the views, and
 * then the first matching branch configures them. The item spans two grid columns.
 */
package com.fenneto.app.fragment.closet

import android.app.Activity
import android.content.Intent
import android.view.View

import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.experiment.Experiment
import com.fenneto.app.fragment.PromoteFragment
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.migration.MigrationManager
import com.fenneto.app.migration.MigrationManager.MigrationState
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.BundleHandler
import com.fenneto.app.view.InfoView
import com.fenneto.app.view.UWButton
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class ProductsButtonItem(private val subscription: Subscription<ClosetFragmentState>) : Item() {
    override fun getLayout() = R.layout.item_products_button

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val state = subscription.state
        // A non-null migrated URL wins over consent. A null or false hasConsented counts as
        // NOT_CONSENTED. For example, a null URL with hasConsented true gives CONSENTED.
        val migrationState = when {
            state.migratedPlatformUrl != null -> MigrationState.MIGRATED
            state.hasConsented == true -> MigrationState.CONSENTED
            else -> MigrationState.NOT_CONSENTED
        }

        // A migrated viewer is treated the same as one who has consented
        val viewerState: MigrationState = when (MigrationManager.instance.viewerState) {
            MigrationState.MIGRATED -> MigrationState.CONSENTED
            else -> MigrationManager.instance.viewerState
        }

        // Groupie reuses view holders, so this reset keeps a previous binding's hidden button,
        // inactive state or listener from carrying over.
        viewHolder.containerView.findViewById<InfoView>(R.id.infoView).visibility = View.GONE
        viewHolder.containerView.findViewById<UWButton>(R.id.button).visibility = View.VISIBLE
        viewHolder.containerView.findViewById<UWButton>(R.id.button).isActivated = true
        viewHolder.containerView.findViewById<UWButton>(R.id.button).setOnClickListener(null)

        // Branches are tried in order and only the first match runs. The first three branches
        // cover every owner state for a consented viewer, so only a non-consenting viewer can
        // reach the ownership and product checks.
        when {
            viewerState == MigrationState.CONSENTED && migrationState == MigrationState.CONSENTED -> {
                // The owner has consented but has not migrated, so the button is shown as inactive
                // and has no click action.
                viewHolder.containerView.findViewById<UWButton>(R.id.button).setKey("sh_user_closet_mgr_inactive_button")
                viewHolder.containerView.findViewById<UWButton>(R.id.button).isActivated = false
            }
            viewerState == MigrationState.CONSENTED && migrationState == MigrationState.MIGRATED -> {
                viewHolder.containerView.findViewById<UWButton>(R.id.button).setKey("sh_user_product_mgr_button")
                viewHolder.containerView.findViewById<UWButton>(R.id.button).setOnClickListener {
                    (it.context as? Activity)?.run {
                        // The state here is the snapshot taken at bind. Its migrated URL was
                        // non-null because it was chosen for this branch.
                        startActivity(Intent(Intent.ACTION_VIEW, state.migratedPlatformUrl))
                    }
                }
            }
            // The owner has not consented, so the bundle button stays inactive.
            viewerState == MigrationState.CONSENTED && migrationState == MigrationState.NOT_CONSENTED -> {
                viewHolder.containerView.findViewById<UWButton>(R.id.button).setKey("sh_user_product_bundle_inactive_button")
                viewHolder.containerView.findViewById<UWButton>(R.id.button).isActivated = false
            }
            // The owner has consented or migrated but the viewer has not, so tapping starts the
            // viewer's own migration from the hosting Activity.
            viewerState == MigrationState.NOT_CONSENTED && migrationState != MigrationState.NOT_CONSENTED -> {
                viewHolder.containerView.findViewById<UWButton>(R.id.button).setKey("sh_user_mgr_button")
                viewHolder.containerView.findViewById<UWButton>(R.id.button).setOnClickListener {
                    (it.context as? Activity)?.run {
                        MigrationManager.instance.proceedToMigration(this)
                    }
                }
            }
            // The viewer is looking at their own closet. In the PHASE_ONE variant, the info view
            // is shown and the button starts migration. Otherwise the button opens the promotion
            // screen, but only when it is hosted by HomeActivity.
            state.userId == UserProvider.getInstance().currentUser.user_id -> {
                if (Experiment.PHASE_ONE.inVariant()) {
                    viewHolder.containerView.findViewById<InfoView>(R.id.infoView).visibility = View.VISIBLE
                    viewHolder.containerView.findViewById<UWButton>(R.id.button).setKey("sh_user_mgr_button")
                    viewHolder.containerView.findViewById<UWButton>(R.id.button).setOnClickListener {
                        (it.context as? Activity)?.run {
                            MigrationManager.instance.proceedToMigration(this)
                        }
                    }
                } else {
                    viewHolder.containerView.findViewById<UWButton>(R.id.button).setKey("closet_promotion_title")
                    viewHolder.containerView.findViewById<UWButton>(R.id.button).setOnClickListener {
                        if (it.context is HomeActivity) {
                            NavigationHelper.pushStackGoTo(it.context as HomeActivity, PromoteFragment())
                        }
                    }
                }
            }
            // The elvis operator binds tighter than the comparison, so a null count becomes 0. For
            // example, null gives 0, 0 > 0 is false, and the button ends up hidden.
            state.productCount ?: 0 > 0 -> {
                if (Experiment.PHASE_ONE.inVariant()) {
                    viewHolder.containerView.findViewById<InfoView>(R.id.infoView).visibility = View.VISIBLE
                }

                viewHolder.containerView.findViewById<UWButton>(R.id.button).setKey("bids_bundle_save_expl_2")
                viewHolder.containerView.findViewById<UWButton>(R.id.button).setOnClickListener {
                    if (it.context is HomeActivity) {
                        // This opens the bundle screen for the closet's owner.
                        Navigation.navigate(BundleHandler.getUrl(state.userId), it.context as HomeActivity)
                    }
                }
            }
            else -> {
                // With no products and someone else's closet there is nothing to offer, so the
                // button is hidden. The reset above shows it again on a later bind.
                viewHolder.containerView.findViewById<UWButton>(R.id.button).visibility = View.GONE
            }
        }
    }

    /**
     * The item takes two spans whatever spanCount is.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int {
        return 2
    }
}
