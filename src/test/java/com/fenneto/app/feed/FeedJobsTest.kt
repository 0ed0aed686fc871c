/*
 * Checks the product feed for a logged-in user, reading items from the list adapters rather than
 * from drawn views. It pages through the feed and sets filters through the React Native filter
 * screen, whose native modules are called the way its script would call them. It also sets filters
 * from a products URL and removes them by tapping their chips or the home tab. loaded only accepts
 * a result once the pull-to-refresh spinner has stopped. Results are checked against the seed's
 * product ids and the labels of the active-filter chips.
 */
package com.fenneto.app.feed

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.react.bridge.Callback
import com.fenneto.app.AppTest
import com.fenneto.app.R
import com.fenneto.app.activities.feed.FeedActivity
import com.fenneto.app.activities.feed.FeedEndOfResultsItem
import com.fenneto.app.activities.feed.FeedNoResultsItem
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.items.HTMLItem
import com.fenneto.app.items.ProductItem
import com.fenneto.app.items.RecommendedSellersItem
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.reactnative.UWNativePackages.UWNavigation
import com.fenneto.app.reactnative.UWNativePackages.UWRN
import com.fenneto.app.reactnative.UWNativePackages.UWTranslations
import com.fenneto.app.reactnative.activity.ReactFilterActivity
import com.fenneto.app.view.TabBar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The feed in pages, its filters from the filter screen (React Native) or a URL, removed one by one; its tabs */
class FeedJobsTest : AppTest() {

    /**
     * requireViewById throws if the id is missing, so a wrong layout fails at once.
     */
    private fun list(activity: Activity, id: Int) = activity.requireViewById<RecyclerView>(id)
    /**
     * Reads every item from the adapter, including items scrolled off screen, so page sizes count
     * all of them.
     */
    private fun items(rv: RecyclerView): List<Item<*>> = (rv.adapter as GroupAdapter<*>).let { a -> (0 until a.itemCount).map { a.getItem(it) } }
    private fun productIds(feed: Activity) = items(list(feed, R.id.products)).filterIsInstance<ProductItem>().map { it.productId }
    /**
     * Reads the labels of the filter chips that are laid out. A hidden chip bar counts as no
     * filters at all.
     */
    private fun activeFilters(feed: Activity) = list(feed, R.id.activeFilters).let { rv ->
        (0 until if (rv.isShown) rv.childCount else 0).map { rv.getChildAt(it).requireViewById<TextView>(R.id.label).text.toString() }
    }
    /**
     * The refresh spinner must be off as well, so a half-loaded page is never taken as the result.
     */
    private fun loaded(feed: Activity, what: String, done: () -> Boolean) =
        waitFor(what) { !feed.requireViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing && done() }

    @Test
    fun browseTheFeedPageByPageThenFilterOnTheFilterScreenAndRemoveAFilter() {
        // 65 more shirts by Bram: the feed then has two pages of 60
        @Suppress("UNCHECKED_CAST") val products = backend.store()["products"] as MutableList<MutableMap<String, Any?>>
        // Copies product 3 with ids "500" to "564". With the seed's 6 products that makes 71: a
        // first page of 60 and a second of 11.
        repeat(65) { products.add(HashMap(products[3]).apply { put("id", "${500 + it}") }) }
        val feed = logIn("anna", "anna-pass") as FeedActivity
        loaded(feed, "the first page") { productIds(feed).size == 60 }
        val page = items(list(feed, R.id.products))
        // Among the products, adapter positions 4 and 11 hold an HTML item and the recommended
        // sellers.
        assertTrue(page[4] is HTMLItem && page[11] is RecommendedSellersItem)

        // Scrolling to the last item makes the feed fetch the next page. The end-of-results item
        // appears once nothing is left.
        list(feed, R.id.products).scrollToPosition(page.size - 1)
        loaded(feed, "the second page") { productIds(feed).size == 71 }
        assertTrue(items(list(feed, R.id.products)).last() is FeedEndOfResultsItem)

        // The filter screen: its JS reads the message, texts and GraphQL settings, then saves the chosen filters
        feed.requireViewById<View>(R.id.filterButton).click()
        val screen = follow() as ReactFilterActivity
        val rn = app.reactNativeHost.reactInstanceManager.currentReactContext!!
        var message = ""
        // Each error callback throws, so a module that fails its call fails the test.
        rn.getNativeModule(UWNavigation::class.java).getInitialIntentMessage(Callback { message = it[0] as String }, Callback { throw AssertionError() })
        assertTrue(message, message.contains("filters?department=1"))
        var texts = ""
        rn.getNativeModule(UWTranslations::class.java).getTranslations(Callback { texts = it[0] as String }, Callback { throw AssertionError() })
        assertTrue(texts.contains("products_search_ph_2"))
        val constants = rn.getNativeModule(UWRN::class.java).constants
        assertEquals(backend.baseUrl() + "/graphql", constants["graphqlUrl"])
        assertTrue(constants["requestHeaders"].toString().contains("Authorization"))
        // Saving finishes the filter screen. The feed gets its result only through the
        // receiveResult call below, which passes the screen's result code and intent.
        rn.getNativeModule(UWNavigation::class.java).saveFilterResult("department=1&sizes=2&max_price=3000", Callback { })
        assertTrue(screen.isFinishing)
        shadowOf(feed).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

        // The chip label is built with the same price formatter the app uses.
        val price = "< " + MiscHelper.formatPrice(3000)
        // department=1, sizes=2 and max_price=3000 give three chips, and only product 101 matches
        // all of them.
        loaded(feed, "the filtered feed") { productIds(feed) == listOf("101") && activeFilters(feed).size == 3 }
        assertEquals(listOf("Women", "S", price), activeFilters(feed))
        // Child 2 is the price chip. Tapping it drops that filter, which lets product 106 back in.
        list(feed, R.id.activeFilters).getChildAt(2).click()
        loaded(feed, "the feed without the price filter") { productIds(feed) == listOf("101", "106") }
        assertEquals(listOf("Women", "S"), activeFilters(feed))
    }

    @Test
    fun filtersFromAUrlAndTheHomeTabClearsThem() {
        val start = logIn("anna", "anna-pass")
        // category=101 and colors=5 show as the chips "Dresses" and "Green", and only product 106
        // matches.
        assertTrue(Navigation.navigate(Uri.parse("https://fenneto.com/nl/products?category=101&colors=5"), start))
        val feed = follow() as FeedActivity
        loaded(feed, "the filtered feed") { productIds(feed) == listOf("106") }
        assertEquals(listOf("Dresses", "Green"), activeFilters(feed))

        ((feed.requireViewById<View>(R.id.swiperefresh).parent as ViewGroup).getChildAt(3) as TabBar).getChildAt(0).click()
        // The fourth child of the refresh layout's parent is the tab bar, and its first tab clears
        // every filter, which brings back all 6 seed products.
        loaded(feed, "the whole feed") { productIds(feed).size == 6 }
        assertEquals(emptyList<String>(), activeFilters(feed))
    }

    @Test
    fun unreadableFilterValuesAreLeftOutAndAnEmptyFeedSaysSo() {
        val start = logIn("anna", "anna-pass")
        // min_price=cheap is not a number and size 999 is not in the seed. Neither becomes a chip,
        // while q still shows as the search text.
        Navigation.navigate(Uri.parse("https://fenneto.com/nl/products?q=ballgown&min_price=cheap&sizes=999"), start)
        val feed = follow() as FeedActivity
        // singleOrNull requires the list to hold exactly one item, the no-results item.
        loaded(feed, "the empty feed") { items(list(feed, R.id.products)).singleOrNull() is FeedNoResultsItem }
        assertEquals(emptyList<String>(), activeFilters(feed))
        assertTrue(texts(feed).containsAll(listOf("ballgown", UWText.get("gen_no_results_found"))))
    }
}
