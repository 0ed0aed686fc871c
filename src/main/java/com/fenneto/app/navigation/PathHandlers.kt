/*
 * Turns the path of an app link into the handler that builds its screen's intent. Implementations
 * supply one factory method per handler. getHandler reads at most three path segments and picks
 * the handler by the first one. Later segments are passed on as ids or tabs, and any other shape
 * gets null. getIntent and isAuthRequired both go through getHandler, so an unknown path gives no
 * intent and is reported as needing no login.
 */
package com.fenneto.app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenneto.app.navigation.pathhandlers.AddProductHandler
import com.fenneto.app.navigation.pathhandlers.AddToOutletHandler
import com.fenneto.app.navigation.pathhandlers.AdminHandler
import com.fenneto.app.navigation.pathhandlers.BidsHandler
import com.fenneto.app.navigation.pathhandlers.BlogHandler
import com.fenneto.app.navigation.pathhandlers.BundleHandler
import com.fenneto.app.navigation.pathhandlers.ChatHandler
import com.fenneto.app.navigation.pathhandlers.CheckoutHandler
import com.fenneto.app.navigation.pathhandlers.CheckoutPaymentHandler
import com.fenneto.app.navigation.pathhandlers.CommentsHandler
import com.fenneto.app.navigation.pathhandlers.CreateBoardHandler
import com.fenneto.app.navigation.pathhandlers.CreditHandler
import com.fenneto.app.navigation.pathhandlers.EditProductHandler
import com.fenneto.app.navigation.pathhandlers.FavoritesHandler
import com.fenneto.app.navigation.pathhandlers.FiltersHandler
import com.fenneto.app.navigation.pathhandlers.InviteHandler
import com.fenneto.app.navigation.pathhandlers.MigrationHandler
import com.fenneto.app.navigation.pathhandlers.NotificationsHandler
import com.fenneto.app.navigation.pathhandlers.OrdersHandler
import com.fenneto.app.navigation.pathhandlers.ProductHandler
import com.fenneto.app.navigation.pathhandlers.ProductsHandler
import com.fenneto.app.navigation.pathhandlers.ReactivateProductsHandler
import com.fenneto.app.navigation.pathhandlers.ReviewsHandler
import com.fenneto.app.navigation.pathhandlers.SavedSearchesHandler
import com.fenneto.app.navigation.pathhandlers.SearchHandler
import com.fenneto.app.navigation.pathhandlers.SettingsHandler
import com.fenneto.app.navigation.pathhandlers.TermsAndConditionsHandler
import com.fenneto.app.navigation.pathhandlers.TodoHandler
import com.fenneto.app.navigation.pathhandlers.UserHandler
import com.fenneto.app.navigation.pathhandlers.VerifyPhoneHandler

/**
 * Route table of the app links: maps a normalized url (fenneto://fenneto.com/<path>) to its path handler
 */
interface PathHandlers {
    /**
     * getHandler calls one of these per lookup, with the segments it found. How each handler is
     * made is up to the implementation.
     */
    fun productHandler(productID: String): ProductHandler
    fun userHandler(userID: String, tab: String?): UserHandler
    /**
     * result is the second segment, or the result query parameter when there is no second segment.
     */
    fun checkoutHandler(result: String?): CheckoutHandler
    /**
     * The cart uses the same handler type as checkout.
     */
    fun cartHandler(): CheckoutHandler
    fun commentsHandler(productID: String): CommentsHandler
    fun reviewsHandler(userID: String): ReviewsHandler
    fun productsHandler(): ProductsHandler
    fun settingsHandler(tab: String?): SettingsHandler
    fun addToOutletHandler(): AddToOutletHandler
    fun addProductHandler(): AddProductHandler
    fun creditHandler(): CreditHandler
    fun bidsHandler(tab: String?): BidsHandler
    fun ordersHandler(tab: String?): OrdersHandler
    fun notificationsHandler(): NotificationsHandler
    fun chatHandler(): ChatHandler
    fun todoHandler(): TodoHandler
    fun filtersHandler(): FiltersHandler
    fun favoritesHandler(): FavoritesHandler
    fun searchHandler(): SearchHandler
    fun editProductHandler(productID: String): EditProductHandler
    fun reactivateProductsHandler(): ReactivateProductsHandler
    fun inviteHandler(): InviteHandler
    fun bundleHandler(userID: String): BundleHandler
    fun savedSearchesHandler(): SavedSearchesHandler
    fun createBoardHandler(): CreateBoardHandler
    fun blogHandler(): BlogHandler
    fun createAdminHandler(): AdminHandler
    fun verifyPhoneHandler(): VerifyPhoneHandler
    fun checkoutPaymentHandler(): CheckoutPaymentHandler
    fun termsAndConditionsHandler(): TermsAndConditionsHandler
    fun migrationHandler(): MigrationHandler

    /** The handler for the path of the url, or null when the app has no screen for it */
    fun getHandler(url: Uri): PathHandler? {
        // The segments come back decoded, and empty ones are left out, so /product/42/ gives
        // [product, 42].
        val segments = url.pathSegments
        // getOrNull turns a missing segment into null, which the cases below read as not given.
        val first = segments.getOrNull(0)
        val second = segments.getOrNull(1)
        val third = segments.getOrNull(2)
        // Only product and user may have a third segment, and no path may have more than three.
        // For example, /product/42/comments passes on, while /settings/a/b and /a/b/c/d return
        // null.
        if (segments.size > 3 || (third != null && first != "product" && first != "user")) {
            return null
        }
        // Most screens take no second segment and return null if there is one. user, reviews,
        // edit-product and bundle need an id as the second segment. settings, bids and orders take
        // it as an optional tab. For example, /checkout?result=ok gives checkoutHandler("ok").
        return when (first) {
            "products" -> if (second == null) productsHandler() else null
            "product" -> when {
                // /product alone has no id and matches nothing.
                second == null -> null
                // /product/42 opens product 42.
                third == null -> productHandler(second)
                // Any other third segment, such as /product/42/photos, returns null.
                third == "comments" -> commentsHandler(second)
                else -> null
            }
            "user" -> second?.let { userHandler(it, third) }
            "checkout" -> checkoutHandler(second ?: url.getQueryParameter("result"))
            "cart" -> if (second == null) cartHandler() else null
            "checkout-payment" -> if (second == null) checkoutPaymentHandler() else null
            "reviews" -> second?.let { reviewsHandler(it) }
            "settings" -> settingsHandler(second)
            "add-product" -> if (second == null) addProductHandler() else null
            "add-to-outlet" -> if (second == null) addToOutletHandler() else null
            "edit-product" -> second?.let { editProductHandler(it) }
            "reactivate-products" -> if (second == null) reactivateProductsHandler() else null
            "credit" -> if (second == null) creditHandler() else null
            "invite" -> if (second == null) inviteHandler() else null
            "bids" -> bidsHandler(second)
            "orders" -> ordersHandler(second)
            "notifications" -> if (second == null) notificationsHandler() else null
            "chat" -> if (second == null) chatHandler() else null
            "todo" -> if (second == null) todoHandler() else null
            "favorites" -> if (second == null) favoritesHandler() else null
            "search" -> if (second == null) searchHandler() else null
            "filters" -> if (second == null) filtersHandler() else null
            "bundle" -> second?.let { bundleHandler(it) }
            "saved-searches" -> if (second == null) savedSearchesHandler() else null
            "create-board" -> if (second == null) createBoardHandler() else null
            "blog" -> if (second == null) blogHandler() else null
            "admin" -> if (second == null) createAdminHandler() else null
            "verify-phone" -> if (second == null) verifyPhoneHandler() else null
            "terms-and-conditions" -> if (second == null) termsAndConditionsHandler() else null
            "migration" -> if (second == null) migrationHandler() else null
            else -> null
        }
    }

    /**
     * Null when no handler matches. Otherwise the handler builds the intent from the whole url,
     * query included.
     */
    fun getIntent(context: Context, url: Uri): Intent? = getHandler(url)?.getIntent(context, url)

    /** Every screen of the route table needs a logged in user, unless its handler says otherwise */
    fun isAuthRequired(url: Uri): Boolean = getHandler(url)?.let {
        (it as? PathHandler.AuthenticationRequired)?.isAuthRequired() ?: true
    } ?: false
}
