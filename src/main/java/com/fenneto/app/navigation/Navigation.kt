/*
 * Turns deeplink Uris into in-app navigation. normalizeUrl checks the host and scheme, drops a
 * leading language segment, and rebuilds the Uri with BasePathHandler's builder. The pathHandlers
 * object then produces an Intent or an auth answer from that Uri. navigate either shows a fragment
 * inside HomeActivity, when the intent names one, or starts an activity, with the back stack
 * shaped by BackStackMethod. A one-time deferred deeplink is guarded by a persisted flag, and one
 * in-memory Uri can be remembered and later recalled with CLEAR.
 */
package com.fenneto.app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import com.facebook.applinks.AppLinkData
import com.fenneto.app.Application
import com.fenneto.app.HomeActivity
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.URLWrapper
import com.fenneto.app.data.providers.ShortURLProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.SessionService
import com.fenneto.app.helpers.DeeplinkHelper
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.helpers.UWConstants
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

object Navigation {

    /**
     * Each call builds a fresh handler from the path parameters it receives. cartHandler reuses
     * CheckoutHandler with a null result.
     */
    private val pathHandlers = object: PathHandlers {
        override fun productHandler(productID: String): ProductHandler = ProductHandler(productID)
        override fun userHandler(userID: String, tab: String?): UserHandler = UserHandler(userID, tab)
        override fun checkoutHandler(result: String?): CheckoutHandler = CheckoutHandler(result)
        override fun cartHandler(): CheckoutHandler = CheckoutHandler(null)
        override fun commentsHandler(productID: String): CommentsHandler = CommentsHandler(productID)
        override fun reviewsHandler(userID: String): ReviewsHandler = ReviewsHandler(userID)
        override fun productsHandler(): ProductsHandler = ProductsHandler()
        override fun settingsHandler(tab: String?): SettingsHandler = SettingsHandler(tab)
        override fun addToOutletHandler(): AddToOutletHandler = AddToOutletHandler()
        override fun addProductHandler(): AddProductHandler = AddProductHandler()
        override fun creditHandler(): CreditHandler = CreditHandler()
        override fun bidsHandler(tab: String?): BidsHandler = BidsHandler(tab)
        override fun ordersHandler(tab: String?): OrdersHandler = OrdersHandler(tab)
        override fun notificationsHandler(): NotificationsHandler = NotificationsHandler()
        override fun chatHandler(): ChatHandler = ChatHandler()
        override fun todoHandler(): TodoHandler = TodoHandler()
        override fun filtersHandler(): FiltersHandler = FiltersHandler()
        override fun favoritesHandler(): FavoritesHandler = FavoritesHandler()
        override fun searchHandler(): SearchHandler = SearchHandler()
        override fun editProductHandler(productID: String): EditProductHandler = EditProductHandler(productID)
        override fun reactivateProductsHandler(): ReactivateProductsHandler = ReactivateProductsHandler()
        override fun inviteHandler(): InviteHandler = InviteHandler()
        override fun bundleHandler(userID: String): BundleHandler = BundleHandler(userID)
        override fun savedSearchesHandler(): SavedSearchesHandler = SavedSearchesHandler()
        override fun createBoardHandler(): CreateBoardHandler = CreateBoardHandler()
        override fun blogHandler(): BlogHandler = BlogHandler()
        override fun createAdminHandler(): AdminHandler = AdminHandler()
        override fun verifyPhoneHandler(): VerifyPhoneHandler = VerifyPhoneHandler()
        override fun checkoutPaymentHandler(): CheckoutPaymentHandler = CheckoutPaymentHandler()
        override fun termsAndConditionsHandler(): TermsAndConditionsHandler = TermsAndConditionsHandler()
        override fun migrationHandler() = MigrationHandler()
    }

    /**
     * Returns false only when getIntent yields null, meaning normalizeUrl rejected the url or no
     * intent was produced. UTM tags are stored only for urls that resolve to an intent.
     */
    fun navigate(url: Uri, activity: Activity, backStackMethod: BackStackMethod = BackStackMethod.PUSH): Boolean {
        return getIntent(activity, url)?.let { intent ->
            SessionService.setUTMTags(url)
            // If the intent names an entry fragment and the caller is already HomeActivity, the
            // fragment is shown in place rather than by starting an activity. The extra must match
            // a FragmentFactory constant exactly, because valueOf throws IllegalArgumentException
            // otherwise.
            val fragmentClassNameExtra = intent.getStringExtra("ENTRY_FRAGMENT")
            if (activity is HomeActivity && fragmentClassNameExtra != null) {
                val fragment = FragmentFactory
                    .valueOf(fragmentClassNameExtra)
                    .create(intent.getBundleExtra("ENTRY_FRAGMENT_BUNDLE"))
                when (backStackMethod) {
                    BackStackMethod.PUSH -> NavigationHelper.pushStackGoTo(activity, fragment)
                    BackStackMethod.REPLACE -> NavigationHelper.replaceGoTo(activity, fragment)
                    BackStackMethod.CLEAR -> NavigationHelper.clearStackGoTo(activity, fragment)
                }
            } else {
                // This path is taken outside HomeActivity, or when there is no fragment extra.
                // PUSH leaves the caller underneath. REPLACE finishes the caller after starting
                // the new activity.
                when (backStackMethod) {
                    BackStackMethod.PUSH -> activity.startActivity(intent)
                    BackStackMethod.REPLACE -> {
                        activity.startActivity(intent)
                        activity.finish()
                    }

                    BackStackMethod.CLEAR -> {
                        // Assigning flags overwrites any flags the handler put on the intent.
                        // NEW_TASK with CLEAR_TASK makes the started activity the only one in its
                        // task, so back leaves the app.
                        intent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
                        activity.startActivity(intent)
                        activity.finish()
                    }
                }
            }
            true
        } ?: false
    }

    /**
     * Gives null for urls that normalizeUrl rejects. Otherwise it gives whatever the handler
     * lookup returns for the rebuilt Uri.
     */
    fun getIntent(context: Context, url: Uri): Intent? {
        val uri = normalizeUrl(url)
        return uri?.let {
            pathHandlers.getIntent(context, it)
        }
    }

    /**
     * A rejected url reports false, so a foreign link never demands login.
     */
    fun isAuthRequired(url: Uri): Boolean {
        val uri = normalizeUrl(url)
        return if (uri != null) {
            pathHandlers.isAuthRequired(uri)
        } else {
            false
        }
    }

    /**
     * This method checks if this deeplink should be handled within the app.
     *
     * urls with an https or http scheme are handled as web urls and are checked if it is a link to fenneto.
     * urls with an application scheme are assumed to be handled as application links.
     *
     * Path handlers should not check for scheme and host. This is already checked before passing it on to the path handlers.
     */
    private fun normalizeUrl(url: Uri): Uri? {
        val scheme = url.scheme
        val host = url.host

        // A null or blank host passes, as do the two listed hosts. Any other host, such as
        // example.com, rejects the url whatever its path.
        if (!host.isNullOrBlank() && host !in listOf("fenneto.com", "fenneto.dev")) {
            return null
        }

        // A null scheme, as in a relative Uri like /product/1, is accepted. Any scheme outside the
        // three listed rejects the url.
        if (scheme != null && scheme !in listOf("http", "https", "fenneto")) {
            return null
        }

        // Only the encoded query and the path segments are copied from the input. Everything else
        // comes from BasePathHandler.getBuilder(). Only index 0 is tested against
        // SUPPORTED_LANGUAGES. If "nl" were in that set, /nl/product/1 would be rebuilt with the
        // path product/1, while /product/nl would keep both segments. pathSegments are decoded and
        // appendPath encodes them again.
        return BasePathHandler.getBuilder()
            .apply {
                url.encodedQuery?.let(this::encodedQuery)
                url.pathSegments
                    .filterIndexed { i, segment -> !(i <= 0 && UWConstants.SUPPORTED_LANGUAGES.contains(segment)) }
                    .forEach(this::appendPath)
            }
            .build()
    }

    /**
     * Key of the persisted boolean in Application's store that marks the deferred deeplink as
     * already attempted.
     */
    private const val HAS_OPENED_DEFERRED_DEEPLINK_KEY = "hasOpenedDeferredDeeplink"

    /**
     * The flag is written before any lookup starts. The deferred link is therefore attempted at
     * most once per install, even if the request fails or the process dies mid-fetch. On later
     * calls the callback runs at once with null. On the first call it runs when the network or SDK
     * answers.
     */
    fun consumeDeferredDeeplink(context: Context, callback: (Uri?) -> Unit) =
        if (Application.getBoolean(HAS_OPENED_DEFERRED_DEEPLINK_KEY).not()) {
            Application.set(HAS_OPENED_DEFERRED_DEEPLINK_KEY, true)
            if (ShortURLProvider.getInstance().hasKey()) {
                // Deferred deeplinking with own referrer
                val key = ShortURLProvider.getInstance().key
                // The key is forgotten before the request is sent, so a failed lookup is not
                // retried with it.
                ShortURLProvider.getInstance().forgetKey()

                RestService
                    .getUWEndPoint()
                    .shortURL(key)
                    .enqueue(object: UWCallback<URLWrapper>() {
                        override fun success(data: URLWrapper?) {
                            // A null wrapper or a null url yields callback(null).
                            val uri = data?.url?.let { Uri.parse(it) }
                            callback(uri)
                        }

                        // The base class's failure handling runs first. The caller then still
                        // receives null, so it is never left waiting.
                        override fun failure() {
                            super.failure()
                            callback(null)
                        }
                    })

            } else {
                // Deferred deeplinking with Facebook
                AppLinkData.fetchDeferredAppLinkData(
                    context,
                    object: AppLinkData.CompletionHandler {
                        override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
                            // Prefers the native URL string from the argument bundle and falls
                            // back to targetUri. When appLinkData is null, both are null and the
                            // callback gets null.
                            val uri = appLinkData?.argumentBundle?.getString("com.facebook.platform.APPLINK_NATIVE_URL")?.let { Uri.parse(it) } ?: appLinkData?.targetUri
                            callback(uri)
                        }
                    }
                )
            }
        } else {
            // Deeplink has already been consumed
            callback(null)
        }

    /**
     * Sometimes you might want to navigate to a deeplink after logging in. This method stores a Uri so you can recall it later
     *
     * Only remember one deeplink at a time. Subsequent deeplinks will override the stored one.
     *
     * This method does not check if the deeplink is authenticated
     */
    fun rememberDeeplink(url: Uri) {
        // Replaces any earlier value. The Uri lives only in this object's memory, so it does not
        // survive the process being killed.
        rememberedUrl = url
    }
    private var rememberedUrl: Uri? = null

    /**
     * This method navigates to a previously stored deeplink. It uses CLEAR as backstackmethod.
     *
     * If no deeplink is stored but DeeplinkHelper has a remembered one, it just goes to the homeactivity.
     *
     * @return true if the deeplink is navigated to or the homeactivity was succesfully started.
     */
    fun recallDeeplink(activity: Activity): Boolean = if (rememberedUrl != null) {
        // The field is cleared before navigating, so a second recall cannot repeat the link. This
        // holds even when navigate returns false because the stored url is rejected.
        val storedUrl = rememberedUrl!!
        rememberedUrl = null
        navigate(storedUrl, activity, BackStackMethod.CLEAR)
    } else if (DeeplinkHelper.hasRememberedDeeplink()) {
        // Starts HomeActivity as the only activity in a new task. The link held by DeeplinkHelper
        // is not read or cleared here.
        activity.startActivity(Intent(activity, HomeActivity::class.java).setFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
        true
    } else {
        false
    }

}
