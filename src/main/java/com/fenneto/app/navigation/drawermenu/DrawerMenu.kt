/*
 * Builds an activity's left-hand navigation drawer and sends each tap to a destination chosen by
 * the tapped item's ItemType tag. Most destinations go through Navigation with a URL; help,
 * migration and logout use their own calls. Rows are added in display order: the profile and
 * credit header, then a migration or invite row picked by an experiment, then menu entries split
 * by separators, and finally logout and the version. The two event handlers refresh the whole
 * adapter when user or credit data changes, and they run only for an instance registered with the
 * EventBus.
 */
package com.fenneto.app.navigation.drawermenu

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.DrawerBuilder
import com.fenneto.app.LaunchActivity
import com.fenneto.app.R
import com.fenneto.app.SupportActivity
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.events.CreditUpdateEvent
import com.fenneto.app.events.UserUpdatedEvent
import com.fenneto.app.experiment.Experiment
import com.fenneto.app.migration.MigrationManager
import com.fenneto.app.navigation.BackStackMethod
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.AddProductHandler
import com.fenneto.app.navigation.pathhandlers.AddToOutletHandler
import com.fenneto.app.navigation.pathhandlers.AdminHandler
import com.fenneto.app.navigation.pathhandlers.BidsHandler
import com.fenneto.app.navigation.pathhandlers.BlogHandler
import com.fenneto.app.navigation.pathhandlers.CreditHandler
import com.fenneto.app.navigation.pathhandlers.FavoritesHandler
import com.fenneto.app.navigation.pathhandlers.OrdersHandler
import com.fenneto.app.navigation.pathhandlers.ProductsHandler
import com.fenneto.app.navigation.pathhandlers.SavedSearchesHandler
import com.fenneto.app.navigation.pathhandlers.SettingsHandler
import com.fenneto.app.navigation.pathhandlers.UserHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class DrawerMenu(activity: Activity) : Object() {

    /**
     * The drawer is assigned once, at the end of init. closeDrawer and both event handlers use it,
     * so they rely on construction having finished.
     */
    val drawer: Drawer

    init {
        val builder = DrawerBuilder()
                .withActivity(activity)
                .withDrawerWidthPx(activity.resources.getDimensionPixelSize(R.dimen.material_drawer_width))
                .withTranslucentStatusBar(false)
                .withDisplayBelowStatusBar(true)
                .withDrawerGravity(Gravity.LEFT)
                .withSliderBackgroundColorRes(R.color.uw_background_primary)
                .withOnDrawerItemClickListener { v, _, drawerItem ->
                    val drawerActivity = v.context as? Activity
                    // Rows without an ItemType tag, such as separators and the version row, skip
                    // the when block and return false, which leaves the click to the library's
                    // default handling.
                    if (drawerActivity != null && drawerItem.tag is ItemType) {
                        when (drawerItem.tag as ItemType) {
                            // PROFILE and CLOSET open the same user URL.
                            ItemType.PROFILE -> {
                                Navigation.navigate(UserHandler.getUrl(), drawerActivity)
                            }
                            ItemType.MIGRATE -> {
                                MigrationManager.getInstance().proceedToMigration(drawerActivity)
                            }
                            ItemType.PRODUCTS -> {
                                // Products clears the back stack and favourites replaces the top
                                // entry. Every other navigate call uses Navigation's default
                                // back-stack behaviour.
                                Navigation.navigate(ProductsHandler.getUrl(), drawerActivity, BackStackMethod.CLEAR)
                            }
                            ItemType.ADD_PRODUCT -> {
                                Navigation.navigate(AddProductHandler.getUrl(), drawerActivity)
                            }
                            ItemType.FAVOURITES -> {
                                Navigation.navigate(FavoritesHandler.getUrl(), drawerActivity, BackStackMethod.REPLACE)
                            }
                            ItemType.CLOSET -> {
                                Navigation.navigate(UserHandler.getUrl(), drawerActivity)
                            }
                            ItemType.ORDERS -> {
                                Navigation.navigate(OrdersHandler.getUrl(), drawerActivity)
                            }
                            ItemType.BLOG -> {
                                Navigation.navigate(BlogHandler.getUrl(), drawerActivity)
                            }
                            ItemType.HELP -> {
                                drawerActivity.startActivity(Intent(drawerActivity, SupportActivity::class.java))
                            }
                            ItemType.LOGOUT -> {
                                // The user is logged out before the launch activity starts, so
                                // that screen opens with no session.
                                UserProvider.logout()
                                LaunchActivity.launch(drawerActivity)
                            }
                            ItemType.CREDIT -> {
                                Navigation.navigate(CreditHandler.getUrl(), drawerActivity)
                            }
                            ItemType.SEARCH -> {
                                Navigation.navigate(SavedSearchesHandler.getUrl(), drawerActivity)
                            }
                            ItemType.BIDS -> {
                                Navigation.navigate(BidsHandler.getUrl(), drawerActivity)
                            }
                            ItemType.ADMIN -> {
                                Navigation.navigate(AdminHandler.getUrl(), drawerActivity)
                            }
                            ItemType.SETTINGS -> {
                                Navigation.navigate(SettingsHandler.getUrl(), drawerActivity)
                            }
                            // INVITE opens the same credit URL as CREDIT.
                            ItemType.INVITE -> {
                                Navigation.navigate(CreditHandler.getUrl(), drawerActivity)
                            }
                            ItemType.ADD_TO_OUTLET -> {
                                Navigation.navigate(AddToOutletHandler.getUrl(), drawerActivity)
                            }
                        }
                        // The drawer is closed here because returning true marks the click as
                        // consumed.
                        closeDrawer()
                        return@withOnDrawerItemClickListener true
                    }

                    return@withOnDrawerItemClickListener false
        }

        builder.addDrawerItems(
                ProfileItem(),
                CreditItem()
        )

        // Exactly one of the migration row or the invite row is added, depending on whether this
        // install is in the PHASE_ONE experiment variant.
        if (Experiment.PHASE_ONE.inVariant()) {
            builder.addDrawerItems(
                    MigrationItem(ItemType.MIGRATE)
            )
        } else {
            builder.addDrawerItems(
                    InviteItem(ItemType.INVITE)
            )
        }

        // Separator items carry no tag, so tapping them does nothing in the listener above. Their
        // order here is the order they appear on screen.
        builder.addDrawerItems(
                SmallSeparatorItem(),
                MenuItem(ItemType.ADD_PRODUCT),
                LargeSeparatorItem(),
                MenuItem(ItemType.PRODUCTS),
                SmallSeparatorItem(),
                MenuItem(ItemType.CLOSET),
                SmallSeparatorItem(),
                MenuItem(ItemType.ORDERS),
                SmallSeparatorItem(),
                MenuItem(ItemType.FAVOURITES),
                SmallSeparatorItem(),
                MenuItem(ItemType.BIDS),
                SmallSeparatorItem(),
                MenuItem(ItemType.SEARCH),
                LargeSeparatorItem(),
                MenuItem(ItemType.ADD_TO_OUTLET),
                LargeSeparatorItem(),
                SettingsMenuItem(),
                SmallSeparatorItem(),
                MenuItem(ItemType.BLOG),
                SmallSeparatorItem(),
                MenuItem(ItemType.HELP)
        )

        builder.addDrawerItems(
                LargeSeparatorItem(),
                MenuItem(ItemType.LOGOUT),
                VersionItem()
        )

        // build() runs after every addDrawerItems call, so all the rows added above are part of
        // the built drawer.
        drawer = builder.build()
    }

    private fun closeDrawer() {
        drawer.closeDrawer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserUpdateEvent(event: UserUpdatedEvent) {
        // A full data-set refresh re-binds every row, so rows such as the profile header can show
        // the updated user.
        drawer.adapter.notifyAdapterDataSetChanged()
    }

    /**
     * Because this subscription is sticky, the most recent credit event is delivered as soon as
     * the instance registers. The credit row is therefore refreshed straight away, without waiting
     * for a new update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onCreditUpdateEvent(event: CreditUpdateEvent) {
        drawer.adapter.notifyAdapterDataSetChanged()
    }
}
