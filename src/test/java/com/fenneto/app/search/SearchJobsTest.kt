/*
 * Drives the search screen end to end on top of the AppTest helpers. Each test logs in, opens
 * SearchActivity from the feed's search bar or from a products link, works its input and tabs, and
 * then checks what the feed or the next activity shows and what the fake backend recorded. The
 * feed is read through its products adapter. SearchActivity's result reaches the feed only because
 * backToFeed hands it over by hand. Tab fragments are found by the pager's fragment tags, so a tab
 * can be read only after the pager has created its page.
 */
package com.fenneto.app.search

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.fenneto.app.AppTest
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.activities.feed.FeedActivity
import com.fenneto.app.activities.search.ProductSuggestionItem
import com.fenneto.app.activities.search.ResultsFragment
import com.fenneto.app.activities.search.SearchActivity
import com.fenneto.app.activities.search.UserItem
import com.fenneto.app.data.services.UWText
import com.fenneto.app.items.ProductItem
import com.fenneto.app.navigation.FragmentFactory
import com.fenneto.app.navigation.Navigation
import com.xwray.groupie.GroupAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Search from the feed's search bar; a product suggestion filters the feed, a member opens the closet */
class SearchJobsTest : AppTest() {

    /**
     * Walks every position of the feed's GroupAdapter and keeps only ProductItem rows, so other
     * kinds of row never appear in the id list.
     */
    private fun productIds(feed: Activity) = (feed.requireViewById<RecyclerView>(R.id.products).adapter as GroupAdapter<*>)
        .let { a -> (0 until a.itemCount).map { a.getItem(it) } }.filterIsInstance<ProductItem>().map { it.productId }
    /**
     * Holds only once the refresh spinner has stopped and the ids match in exactly this order, so
     * a list caught while it is still refreshing does not count.
     */
    private fun feedShows(feed: Activity, what: String, ids: List<String>) =
        waitFor(what) { !feed.requireViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing && productIds(feed) == ids }
    /**
     * The ids the unfiltered feed shows for anna, in display order. Tests compare against this
     * list again after a filter is lifted.
     */
    private val all = listOf("100", "101", "103", "104", "105", "106")

    /**
     * Clicking the bar starts the search activity, and follow() yields it. The cast fails if
     * anything else was started.
     */
    private fun openSearch(feed: Activity): SearchActivity {
        feed.requireViewById<View>(R.id.searchBar).click()
        return follow() as SearchActivity
    }
    private fun tab(search: SearchActivity, position: Int) =
        search.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:$position") as ResultsFragment
    private fun row(tab: ResultsFragment, index: Int) = tab.requireView().requireViewById<RecyclerView>(R.id.recyclerView).getChildAt(index)
    /**
     * Robolectric does not deliver a finished activity's result by itself. Once the search
     * activity is finishing, its result code and data are passed to the feed for the intent that
     * started the search.
     */
    private fun backToFeed(feed: Activity, search: Activity) = waitFor("the search to end") { search.isFinishing }.also {
        shadowOf(feed).receiveResult(search.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
    }

    @Test
    fun pickingAProductSuggestionFiltersTheFeed() {
        val feed = logIn("anna", "anna-pass") as FeedActivity
        feedShows(feed, "the feed", all)
        val search = openSearch(feed)
        val products = tab(search, 0)
        search.requireViewById<EditText>(R.id.searchInput).setText("dres")
        // The first row must be a suggestion, not just any row, before its label and product count
        // are read.
        waitFor("suggestions") { products.adapter.itemCount > 0 && products.adapter.getItem(0) is ProductSuggestionItem }
        assertEquals("dress", row(products, 0).requireViewById<TextView>(R.id.label).text.toString())
        assertEquals("2 producten", row(products, 0).requireViewById<TextView>(R.id.productCount).text.toString())

        row(products, 0).click()
        backToFeed(feed, search)
        // Picking "dress" narrows the feed to products 100 and 106, and the query stays in the
        // feed's search field.
        feedShows(feed, "the feed's results", listOf("100", "106"))
        assertEquals("dress", feed.requireViewById<TextView>(R.id.searchInput).text.toString())
        // The picked suggestion is stored on the backend as anna's only recent search.
        assertEquals(listOf("dress"), backend.user("anna")!!["recent_searches"])
    }

    @Test
    fun aMemberFoundOnThePeopleTabOpensTheirCloset() {
        val feed = logIn("anna", "anna-pass") as FeedActivity
        val search = openSearch(feed)
        tap(search, "Mensen")
        // Sliding lets the pager create the people page. Until then findFragmentByTag yields null,
        // which is why the wait below uses safe casts and counts an absent adapter as zero rows.
        slide(search, search.requireViewById<ViewPager>(R.id.viewPager))
        // The tab's answer to the empty query first: a later one would replace the members' answer
        waitFor("the people tab") { (search.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:1") as? ResultsFragment)?.adapter?.itemCount ?: 0 > 0 }
        search.requireViewById<EditText>(R.id.searchInput).setText("bra")
        val people = tab(search, 1)
        // Members arrive as UserItem rows, so the wait skips rows left from the earlier empty
        // query.
        waitFor("members") { people.adapter.itemCount > 0 && people.adapter.getItem(0) is UserItem }
        assertEquals("Bram", row(people, 0).requireViewById<TextView>(R.id.name).text.toString())
        assertEquals(UWText.get("gen_one_follower"), row(people, 0).requireViewById<TextView>(R.id.followerCount).text.toString())
        tap(row(people, 0), "Volgend") // anna follows bram, and unfollows him here
        // The unfollow is confirmed on the backend, where bram's id "2" leaves anna's following
        // list, before the button's label is checked.
        waitFor("the unfollow") { !(backend.user("anna")!!["following"] as List<*>).contains("2") }
        assertEquals("Volgen", row(people, 0).requireViewById<TextView>(R.id.buttonText).text.toString())
        row(people, 0).click()
        // nextStartedActivity takes the intent that the row click started. The closet is a
        // HomeActivity opened on the USER fragment with bram's id.
        val closet = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, closet.component!!.className)
        assertEquals(FragmentFactory.USER.name, closet.getStringExtra("ENTRY_FRAGMENT"))
        assertEquals("2", closet.getBundleExtra("ENTRY_FRAGMENT_BUNDLE")!!.getString("userId"))
    }

    @Test
    fun aBlankSearchClearsTheFeedsTextFilter() {
        val start = logIn("anna", "anna-pass")
        // The link's q parameter opens the feed already filtered to boots, which shows product 104
        // only.
        Navigation.navigate(Uri.parse("https://fenneto.com/nl/products?q=boots"), start)
        val feed = follow() as FeedActivity
        feedShows(feed, "the boots", listOf("104"))
        val search = openSearch(feed)
        assertEquals("boots", search.requireViewById<EditText>(R.id.searchInput).text.toString())
        // The clear icon empties the prefilled query, and the search action then submits it blank.
        search.requireViewById<View>(R.id.clearIcon).click()
        search.requireViewById<EditText>(R.id.searchInput).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        backToFeed(feed, search)
        feedShows(feed, "the whole feed", all)
        // With no query, the feed's field shows the products_search_ph_2 text.
        assertEquals(UWText.get("products_search_ph_2"), feed.requireViewById<TextView>(R.id.searchInput).text.toString())
    }

    @Test
    fun aLinkSearchingForAPercentSignOpensTheFeedWithThatSearch() {
        val start = logIn("anna", "anna-pass")
        Navigation.navigate(Uri.parse("https://fenneto.com/nl/products?q=100%25+cotton"), start) // as the site writes "100% cotton"
        val feed = follow() as FeedActivity
        // No product matches, so the feed ends empty once refreshing stops.
        feedShows(feed, "no cotton products", emptyList())
        // The %25 and the + in the link must come out as a percent sign and a space in the feed's
        // field.
        assertEquals("100% cotton", feed.requireViewById<TextView>(R.id.searchInput).text.toString())
    }
}
