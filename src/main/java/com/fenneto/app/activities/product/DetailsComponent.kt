/*
 * Draws the product detail card from the subscribed state whenever that state changes, and wires
 * up its favourite, share, overflow-menu and brand controls. Each pass through stateChanged reads
 * the state once and skips loading states. It then re-attaches click listeners and fills in price
 * colours, the original-price row, the heart icon and the description line. Favourite toggles go
 * back through subscription.reduce. Reporting abuse runs through two stacked dialogs and a network
 * call, and the first dialog reopens afterwards.
 */
package com.fenneto.app.activities.product

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.view.IconicsImageView
import com.fenneto.app.R
import com.fenneto.app.activities.feed.Filters
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.models.legacyapi.errorMessage
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.migration.MigrationManager
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.ProductsHandler
import com.fenneto.app.type.ProductFilters
import com.fenneto.app.view.FavoriteButton
import com.fenneto.app.view.uwtext.UWTextView

class DetailsComponent(private val subscription: Subscription<State>, parent: ViewGroup) : Component(R.layout.fragment_product_details_item, parent) {

    /**
     * Runs on every state change, so listeners are set again each time and each one captures the
     * state of the latest pass.
     */
    override fun stateChanged() {
        val state = subscription.state
        // Nothing is drawn or wired while loading, so the views keep whatever they showed before
        // until a later step arrives.
        if (state.step == Step.PRODUCT_LOADING) return

        FavoriteButton.makeFavouriteButton(vg.findViewById<IconicsImageView>(R.id.favoriteButton), state.productId, null, false) {
            subscription.reduce(Actions.favoriteAction(it))
        }

        vg.findViewById<IconicsImageView>(R.id.shareButton).setOnClickListener {
            // A migration block stops sharing before any intent is built.
            if (MigrationManager.getInstance().isBlockedByMigration(it.context)) return@setOnClickListener
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://marketplace.example/nl/product/" + state.productId)
            shareIntent.type = "text/plain"
            it.context.startActivity(Intent.createChooser(shareIntent, UWText.get("product_share_product_with")))
        }
        vg.findViewById<IconicsImageView>(R.id.moreButton).setOnClickListener {
            // The list holds a single entry, so index 0 is the only case the when below handles.
            val ps = ArrayList<String>()
            ps.add(UWText.get("product_report_abuse"))
            MaterialDialog(it.context)
                    .cancelable(true)
                    .title(text = UWText.get("product_preferences"))
                    .negativeButton(text = UWText.get("gen_close"))
                    .listItems(items = ps) { dialog, which, text ->
                        when (which) {
                            // The migration check runs at click time, and the menu dialog is
                            // passed along so the report flow can show it again later.
                            0 -> if (MigrationManager.getInstance().isBlockedByMigration(it.context)) return@listItems else showReportDialog(dialog)
                        }
                    }
                    .show()
        }

        val isInOutlet = state.isInOutlet
        // Outlet items show the price in red with the pre-outlet price as the original price; the
        // !! throws if preOutletPrice is null here.
        if (isInOutlet) {
            vg.findViewById<UWTextView>(R.id.price).setTextColor(ContextCompat.getColor(vg.context, R.color.uw_red))
            vg.findViewById<UWTextView>(R.id.originalPrice).visibility = View.VISIBLE
            vg.findViewById<UWTextView>(R.id.originalPrice).text = MiscHelper.formatPrice(state.preOutletPrice!!)
        } else {
            vg.findViewById<UWTextView>(R.id.price).setTextColor(ContextCompat.getColor(vg.context, R.color.uw_teal))
            // Hiding the row when there is no original price matters because an earlier pass may
            // have made it visible.
            if (state.originalPrice != null) {
                vg.findViewById<UWTextView>(R.id.originalPrice).visibility = View.VISIBLE
                vg.findViewById<UWTextView>(R.id.originalPrice).text = MiscHelper.formatPrice(state.originalPrice!!)
            } else {
                vg.findViewById<UWTextView>(R.id.originalPrice).visibility = View.GONE
            }
        }

        // Both the glyph and its colour switch, so a favourited item gets the pink heart1 icon and
        // any other gets the plain heart in the primary label colour.
        if (state.isFavorited) {
            vg.findViewById<IconicsImageView>(R.id.favoriteButton).icon?.icon(FontAwesome.Icon.faw_heart1)
            vg.findViewById<IconicsImageView>(R.id.favoriteButton).icon?.color(IconicsColor.colorRes(R.color.uw_pink))
        } else {
            vg.findViewById<IconicsImageView>(R.id.favoriteButton).icon?.icon(FontAwesome.Icon.faw_heart)
            vg.findViewById<IconicsImageView>(R.id.favoriteButton).icon?.color(IconicsColor.colorRes(R.color.uw_label_primary))
        }

        // Opens the product list filtered by this brand
        vg.findViewById<UWTextView>(R.id.brand).setOnClickListener {
            // The click navigates by URL, with the brand used as the search query; vg.context must
            // be an Activity or the cast throws.
            Navigation.navigate(ProductsHandler.getUrl(Filters(ProductFilters.builder().query(state.brand)).apply { ensureDepartmentFilter() }), vg.context as Activity)
        }

        vg.findViewById<UWTextView>(R.id.brand).text = state.brand
        // Price must be set once loading is over, or the !! throws.
        vg.findViewById<UWTextView>(R.id.price).text = MiscHelper.formatPrice(state.price!!)

        // Null parts are dropped before joining. For example, with only departmentLabel "Women"
        // and colour labels ["Blue", "Red"], the text becomes "Women · Blue · Red"; the condition
        // key goes through UWText.get first.
        vg.findViewById<UWTextView>(R.id.description).text = listOf(
                state.condition?.key?.let { UWText.get(it) },
                if (state.sizeLabel == null) null else UWText.get("gen_size") + " " + state.sizeLabel,
                state.departmentLabel,
                state.category?.title,
                state.subcategory?.title
        ).plus(state.colorLabels).filterNotNull().joinToString(" · ")
    }

    private fun showReportDialog(menu: MaterialDialog) {
        // The ids match the reasons by position, so picking the second reason sends id "1".
        val ids = arrayOf("10", "1", "2", "5", "8")
        val reasons = arrayOf(
                UWText.get("product_block_reason_10_title"),
                UWText.get("product_block_reason_1_title"),
                UWText.get("product_block_reason_2_title"),
                UWText.get("product_block_reason_5_title"),
                UWText.get("product_block_reason_8_title")
        )
        MaterialDialog(menu.context).show {
            title(text = UWText.get("product_report_abuse")).cancelable(true)
            listItemsSingleChoice(items = reasons.asList()) { dialog, index, text ->
                if (index == -1) {
                    Toast.makeText(dialog.context, UWText.get("product_report_abuse_no_reason_err"), Toast.LENGTH_SHORT).show()
                } else {
                    // The request is enqueued asynchronously. On success the thank-you toast shows
                    // and the menu is shown again; otherwise the response's error message is
                    // shown.
                    RestService.getUWEndPoint().reportAbuse(subscription.state.productId, ids[index]).enqueue(object : UWCallback<BaseModel>() {
                        override fun success(response: BaseModel?) {
                            if (response?.success == true) {
                                Toast.makeText(dialog.context, UWText.get("product_report_thank_you"), Toast.LENGTH_SHORT).show()
                                menu.show()
                            } else {
                                Toast.makeText(dialog.context, response.errorMessage(), Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                    // The menu reopens right away, without waiting for the response.
                    menu.show()
                }
            }
            positiveButton(text = UWText.get("orders_send"))
            // Cancelling goes back to the overflow menu instead of closing the flow.
            negativeButton(text = UWText.get("gen_cancel")) {
                menu.show()
            }
        }
    }
}
