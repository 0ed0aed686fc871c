/*
 * A horizontal bottom bar that builds one equally weighted cell for each Tab value, with an icon
 * and a hidden count badge in each cell. The active tab is read from a styled XML attribute before
 * the cells are built, because addTab uses it to choose the selected icon. Clicks go through
 * onTabClicked to Navigation. Badge counts are read from the MenuUpdateListener singleton once at
 * construction, and again on each BadgeCountUpdateEvent received while the bar is attached to a
 * window.
 */
package com.fenneto.app.view

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children

import com.mikepenz.materialize.util.UIUtils
import com.fenneto.app.Application
import com.fenneto.app.R
import com.fenneto.app.activities.feed.FeedActivity
import com.fenneto.app.data.providers.Theme
import com.fenneto.app.data.services.TodoProgress
import com.fenneto.app.events.BadgeCountUpdateEvent
import com.fenneto.app.events.MenuUpdateListener
import com.fenneto.app.navigation.BackStackMethod
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.AddProductHandler
import com.fenneto.app.navigation.pathhandlers.CheckoutHandler
import com.fenneto.app.navigation.pathhandlers.FavoritesHandler
import com.fenneto.app.navigation.pathhandlers.NotificationsHandler
import com.fenneto.app.navigation.pathhandlers.ProductsHandler
import com.fenneto.app.navigation.pathhandlers.TodoHandler

import kotlin.math.min

import me.leolin.shortcutbadger.ShortcutBadger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TabBar : LinearLayout {
    companion object {
        /**
         * Tag set on each badge TextView so updateBadgeCounts can find that view inside its cell
         * with findViewWithTag.
         */
        private const val BADGE = 345819375
    }

    /**
     * Stays null when the XML attribute is missing or out of range; every tab then shows its
     * unselected icon.
     */
    private var activeTab: Tab? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = LinearLayout.HORIZONTAL
        // The weight sum equals the tab count and each cell has weight 1, so with five tabs each
        // cell gets one fifth of the width.
        weightSum = Tab.values().size.toFloat()
        if (Theme.isDarkMode(this)) {
            setBackgroundResource(R.color.uw_background_secondary)
        } else {
            setBackgroundResource(R.color.uw_background_primary)
        }
        context.obtainStyledAttributes(attrs, R.styleable.TabBar).apply {
            // The default of -1 means "no active tab". Any other value indexes Tab in declaration
            // order, so 2 selects ADD_PRODUCT.
            val activeInt = getInt(0, -1)
            if (activeInt >= 0 && activeInt < Tab.values().size) {
                activeTab = Tab.values()[activeInt]
            }

            // Recycling releases the TypedArray, so nothing may be read from it after this call.
            recycle()
        }
        // activeTab must already be set here, because addTab reads it to pick each icon.
        Tab.values().forEach {
            addTab(it)
        }
        // Shows the current counts straight away, since event delivery only starts once the bar is
        // attached.
        updateBadgeCounts()
    }

    private fun addTab(tab: Tab) {
        val container = RelativeLayout(context).apply {
            // WRAP_CONTENT width with weight 1 lets the horizontal LinearLayout divide the free
            // width evenly among the cells; the height is fixed at 48dp.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.convertDpToPixel(48f, context).toInt(), 1f)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setBackgroundResource(R.drawable.tab_bar_ripple)
            }
            setOnClickListener {
                (it.context as? Activity)?.apply {
                    onTabClicked(this, tab)
                }
            }
            gravity = Gravity.CENTER
            // updateBadgeCounts reads this tag to tell which cell belongs to which tab.
            tag = tab
        }
        addView(container)

        ImageView(context).apply {
            setImageResource(
                if (activeTab == tab && tab == Tab.FAVORITES && TodoProgress.getInstance().isEnabled) {
                    R.drawable.ic_todo_selected
                } else if (tab == Tab.FAVORITES && TodoProgress.getInstance().isEnabled) {
                    R.drawable.ic_todo
                } else if (activeTab == tab) tab.selectedRes else tab.unselectedRes
            )
            container.addView(this)
        }

        TextView(context).apply {
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, R.color.uw_label_on_image))
            setBackgroundResource(R.drawable.tab_menu_badge)
            textSize = 10f
            layoutParams = LinearLayout.LayoutParams(
                UIUtils.convertDpToPixel(18f, context).toInt(),
                UIUtils.convertDpToPixel(18f, context).toInt()
            ).apply {
                gravity = Gravity.CENTER
            }
            // These offsets move the badge up and to the right of the cell's centre, so it sits
            // near the icon's corner.
            translationY = UIUtils.convertDpToPixel(-5f, context)
            translationX = UIUtils.convertDpToPixel(14f, context)
            // The badge starts hidden; updateBadgeCounts shows it only for a non-zero count.
            visibility = View.INVISIBLE
            tag = BADGE
            typeface = ResourcesCompat.getFont(context, R.font.gibson)
            container.addView(this)

        }
    }

    /**
     * HOME, INBOX and FAVORITES navigate with REPLACE and a fade animation. ADD_PRODUCT and CART
     * navigate with PUSH and keep the default transition.
     */
    private fun onTabClicked(activity: Activity, tab: Tab) {

        when (tab) {
            Tab.HOME -> {
                // When the bar is already inside FeedActivity, HOME clears that screen's filters
                // and does not navigate.
                if (activity is FeedActivity) {
                    activity.resetFilters()
                } else {

                    Navigation.navigate(ProductsHandler.getUrl(), activity, BackStackMethod.REPLACE)
                    // Replaces the default activity transition with the fade pair.
                    activity.overridePendingTransition(R.anim.frag_alpha_enter, R.anim.frag_alpha_exit)
                }
            }
            Tab.INBOX -> {
                Navigation.navigate(NotificationsHandler.url, activity, BackStackMethod.REPLACE)
                activity.overridePendingTransition(R.anim.frag_alpha_enter, R.anim.frag_alpha_exit)

            }
            Tab.ADD_PRODUCT -> {
                Navigation.navigate(AddProductHandler.getUrl(), activity, BackStackMethod.PUSH)
            }
            Tab.FAVORITES -> {
                if (TodoProgress.getInstance().isEnabled) {
                    Navigation.navigate(TodoHandler.getUrl(), activity, BackStackMethod.REPLACE)
                } else {
                    Navigation.navigate(FavoritesHandler.getUrl(), activity, BackStackMethod.REPLACE)
                }
                activity.overridePendingTransition(R.anim.frag_alpha_enter, R.anim.frag_alpha_exit)
            }
            Tab.CART -> {
                Navigation.navigate(CheckoutHandler.getUrl(), activity, BackStackMethod.PUSH)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // EventBus throws if a subscriber registers twice, so this check keeps repeated attaches
        // harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread because it updates views. Priority 1 puts this subscriber ahead
     * of any default-priority subscribers for the same event.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    fun onBadgeCountUpdateEvent(event: BadgeCountUpdateEvent) {
        val notificationCount = MenuUpdateListener.getInstance().notificationBadgeCount
        val messageCount = MenuUpdateListener.getInstance().messageBadgeCount
        val totalNotificationMessageCount = notificationCount + messageCount
        // The launcher icon badge shows only notifications plus messages; the cart count is left
        // out. For example, 3 notifications and 2 messages give 5.
        ShortcutBadger.applyCount(context, totalNotificationMessageCount)
        Application.set("badgecount", totalNotificationMessageCount)
        updateBadgeCounts()
    }

    /**
     * Goes through each cell and reads its Tab tag. Only INBOX (notifications plus messages) and
     * CART (cart count) get counts; every other tab is forced to 0, which hides its badge.
     */
    private fun updateBadgeCounts() {
        MenuUpdateListener.getInstance().apply {
            children.forEach {
                val tab = it.tag
                val count = if (tab == Tab.INBOX) {
                    notificationBadgeCount + messageBadgeCount
                } else if (tab == Tab.CART) {
                    cartBadgeCount
                } else {
                    0
                }

                // Each cell holds exactly one badge, so this lookup finds the TextView added in
                // addTab.
                it.findViewWithTag<TextView>(BADGE).apply {
                    if (count == 0) {
                        visibility = View.INVISIBLE
                    } else {
                        visibility = View.VISIBLE
                        // Counts above 99 are capped, so 150 is shown as "99".
                        text = min(count, 99).toString()
                    }
                }
            }
        }
    }

    /**
     * The declaration order sets the left-to-right placement and the integer that the XML
     * active-tab attribute refers to.
     */
    enum class Tab(val unselectedRes: Int, val selectedRes: Int) {
        HOME(R.drawable.ic_home, R.drawable.ic_home_selected),
        INBOX(R.drawable.ic_notifications, R.drawable.ic_notifications_selected),
        ADD_PRODUCT(R.drawable.ic_add_product, R.drawable.ic_add_product_selected),
        FAVORITES(R.drawable.ic_favorites, R.drawable.ic_favorites_selected),
        CART(R.drawable.ic_cart, R.drawable.ic_cart_selected)
    }
}
