/*
 * Robolectric tests that log into the seeded backend, open closets through deep links, and drive
 * follow and unfollow, reviews, favourites boards and the add-item tile by tapping visible texts.
 * Each test starts through open or logIn, and waitFor lets network answers land before anything is
 * asserted. Assertions check both the Dutch texts on screen and the backend's store.
 */
package com.fenneto.app.closet

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.fenneto.app.AppTest
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.fragment.ReviewInviteFragment
import com.fenneto.app.fragment.ReviewOverviewFragment
import com.fenneto.app.fragment.ReviewPlaceFragment
import com.fenneto.app.fragment.closet.ClosetFragment
import com.fenneto.app.fragment.addproduct.AddProductFragment
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.items.RecommendedSellersItem
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.xwray.groupie.GroupAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Closet and profile, follow and unfollow, reviews; the seed's users read Dutch */
class ClosetJobsTest : AppTest() {

    /**
     * Logs in with the password "<user>-pass", navigates the deep link from the activity that
     * login leads to, then starts the activity that navigation asked for. The result is cast to
     * HomeActivity.
     */
    private fun open(user: String, link: String): HomeActivity {
        Navigation.navigate(Uri.parse(link), logIn(user, "$user-pass"))
        return follow() as HomeActivity
    }

    /**
     * True when every given text is visible somewhere, in any order.
     */
    private fun shows(activity: Activity, vararg text: String) = texts(activity).containsAll(text.toList())

    /**
     * Reads the user's list of followed ids straight from the backend's store, not from the
     * screen.
     */
    private fun following(user: String) = backend.user(user)!!["following"] as List<*>

    /**
     * single() fails when zero or several orders carry the id, so every lookup also checks that
     * the id is unique.
     */
    private fun order(id: String) = backend.store()["orders"].let { it as List<*> }.map { it as Map<*, *> }.single { it["id"] == id }

    @Test
    fun closetOfAnotherUserShowsHeaderCountsAndTabs() {
        val home = open("anna", "https://fenneto.com/nl/user/2")
        // Waits for both the fragment type and its header texts, because the closet can appear
        // before its data arrive.
        waitFor("bram's closet") { home.fragment is ClosetFragment && shows(home, "Bram", "(3)") }
        // anna follows bram; bram has 2 items, 1 favourite, follows 2, has 1 follower
        assertEquals(listOf("Bram", "1", "(3)", "Volgend", "2", "Items", "1", "Favorieten", "2", "Volgend", "1", "Volgers"),
                texts(home).let { it.subList(it.indexOf("(3)") - 2, it.indexOf("(3)") + 10) })
        // "Volgend" appears twice: the header's follow-state button comes first in view order and
        // the tab comes later, so last picks the tab.
        tap(home, "Volgend", last = true)
        waitFor("whom bram follows") { shows(home, "Anna", "Chloé") }
        // dirk is not selling: his header says so, and tells why
        Navigation.navigate(Uri.parse("https://fenneto.com/nl/user/4"), home)
        // Navigates inside the same HomeActivity, so no follow() is needed.
        waitFor("dirk's closet") { shows(home, "Verkoopt nu niet") }
        tap(home, "Verkoopt nu niet")
        // Tapping the status opens a dialog, and its views are searched for the explanation.
        waitFor("why") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(views(ShadowDialog.getLatestDialog().window!!.decorView).any { it is TextView && it.text.toString() == "Dit lid verkoopt op dit moment niet. Probeer het later nog eens." })
    }

    @Test
    fun ownClosetOpensOnTheTabOfTheLinkWithoutFollowButton() {
        // The followers suffix of the link opens the user's own closet directly on that tab.
        val home = open("anna", "https://fenneto.com/nl/user/1/followers")
        waitFor("anna's followers") { shows(home, "Anna", "(12)", "Bram") }
        // In the user's own closet, no "Volgen" text appears anywhere.
        assertFalse(texts(home).contains("Volgen"))
        // her cover can be changed, and her badge shows she is verified
        assertTrue(texts(home).contains("Omslag wijzigen") && home.findViewById<View>(R.id.verifiedBadge)!!.run { isShown && width > 0 })
    }

    @Test
    fun followAndUnfollowFromTheCloset() {
        val home = open("anna", "https://fenneto.com/nl/user/3")
        waitFor("chloé's closet") { shows(home, "Chloé", "Volgen") }
        tap(home, "Volgen")
        // The follow is confirmed in the backend's store before the screen's texts are counted.
        waitFor("the follow") { following("anna").contains("3") }
        assertEquals(2, texts(home).count { it == "Volgend" }) // the button, and the tab
        tap(home, "Volgend")
        waitFor("the unfollow") { !following("anna").contains("3") }
        // After the unfollow only the tab keeps the "Volgend" text.
        assertEquals(1, texts(home).count { it == "Volgend" })
    }

    @Test
    fun unfollowFromAClosetsFollowerList() {
        val home = open("anna", "https://fenneto.com/nl/user/3/followers")
        waitFor("chloé's followers") { shows(home, "Chloé", "Bram") }
        tap(home, "Volgend", last = true) // bram's row: anna follows bram
        waitFor("the unfollow") { !following("anna").contains("2") }
        waitFor("the row's answer") { texts(home).count { it == "Volgen" } == 2 } // chloé's header, and bram's row: the row changes once its answer is back
    }

    /** The review form of an order, as the order screen pushes it, filled in */
    private fun reviewForm(user: String, order: String, text: String, stars: Int): HomeActivity {
        // Opens the user's own closet by the id stored in the backend, then pushes the review
        // screen directly onto the stack.
        val home = open(user, "https://fenneto.com/nl/user/${backend.user(user)!!["id"]}")
        NavigationHelper.pushStackGoTo(home, ReviewPlaceFragment.newInstance(order, null, null))
        waitFor("the review form") { home.fragment is ReviewPlaceFragment }
        val form = home.fragment!!.view!!
        views(form.findViewById<View>(R.id.review)!!).filterIsInstance<EditText>().first().setText(text)
        // A star count of n clicks the rating's child at index n - 1, so 4 clicks index 3. A count
        // of 0 leaves the rating untouched.
        if (stars > 0) form.findViewById<ViewGroup>(R.id.rating)!!.getChildAt(stars - 1).click()
        // The tap searches only the form's views, not the whole window.
        tap(form, "Versturen")
        return home
    }

    @Test
    fun reviewAnOrderThenReadItFromTheSellersCloset() {
        val home = reviewForm("anna", "501", "Shirt as described", 4)
        waitFor("the invite") { home.fragment is ReviewInviteFragment && shows(home, "Nodig vrienden uit", "Annuleren") }
        // The store now holds rating 4 on order 501. The seller's ratings count reads 4, one more
        // than the "(3)" shown in the earlier closet test.
        assertEquals(4.0, (order("501")["rating"] as Number).toDouble(), 0.0)
        assertEquals(4, (backend.user("bram")!!["ratings"] as Number).toInt())
        Navigation.navigate(Uri.parse("https://fenneto.com/nl/user/2"), home)
        waitFor("bram's closet") { home.fragment is ClosetFragment && shows(home, "(4)") }
        // Tapping the ratings count opens the seller's reviews.
        tap(home, "(4)")
        waitFor("bram's reviews") { home.fragment is ReviewOverviewFragment && shows(home, "Anna", "Shirt as described") }
    }

    @Test
    fun aReviewNeedsStars() {
        val home = reviewForm("anna", "501", "No stars", 0)
        // The toast is read right after the tap without waiting, and the order's rating stays
        // unset.
        assertEquals("Kies een beoordeling", ShadowToast.getTextOfLatestToast())
        assertTrue(home.fragment is ReviewPlaceFragment)
        assertNull(order("501")["rating"])
    }

    @Test
    fun onlyTheBuyerReviewsAnOrder() {
        // Order 500 is not the logged-in user's to review, as the test's name says.
        val home = reviewForm("anna", "500", "My own sneakers", 1)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "We konden deze bestelling niet vinden" }
        assertTrue(home.fragment is ReviewPlaceFragment)
        // The existing rating of 5 is left unchanged by the refused review.
        assertEquals(5.0, (order("500")["rating"] as Number).toDouble(), 0.0)
    }

    @Test
    fun favouritesTabListsTheBoardsAndTheirProducts() {
        val home = open("anna", "https://fenneto.com/nl/user/2")
        waitFor("bram's closet") { shows(home, "Bram", "Favorieten") }
        tap(home, "Favorieten")
        waitFor("bram's boards") { shows(home, "Favorites") }
        // Tapping the tab makes the pager slide, and "Favorites" can only be reached once the
        // pager has settled inside the window.
        slide(home, home.findViewById<ViewPager>(R.id.pager)!!)
        tap(home, "Favorites")
        // The expected price comes from the app's own formatPrice, so the check follows its
        // formatting rather than a literal string.
        waitFor("bram's favourites") { shows(home, com.fenneto.app.helpers.MiscHelper.formatPrice(1800)) }
    }

    @Test
    fun anEmptyFollowingTabOpenedByLinkSaysSo() {
        val home = open("anna", "https://fenneto.com/nl/user/3/following")
        waitFor("chloé's following") { shows(home, "Chloé", "Deze gebruiker volgt nog niemand") }
    }

    @Test
    fun followARecommendedSellerFromTheFeed() {
        // enough items in the feed to reach its recommended sellers
        @Suppress("UNCHECKED_CAST") val products = backend.store()["products"] as MutableList<MutableMap<String, Any?>>
        // Copies the first product ten times with ids "500" to "509". The HashMap copy keeps the
        // new id from changing the original entry.
        repeat(10) { products.add(HashMap(products[0]).apply { put("id", "${500 + it}") }) }
        val feed = logIn("anna", "anna-pass")
        val list = feed.findViewById<RecyclerView>(R.id.products)!!
        val adapter = list.adapter as GroupAdapter<*>
        waitFor("the recommended sellers") { (0 until adapter.itemCount).any { adapter.getItem(it) is RecommendedSellersItem } }
        // Scrolls to the first recommended-sellers position so that its views are created.
        list.scrollToPosition((0 until adapter.itemCount).first { adapter.getItem(it) is RecommendedSellersItem })
        waitFor("chloé, recommended") { shows(feed, "Chloé") }
        // Looks the button up again on each call, through the name label's parent, because the
        // list may rebind its rows.
        fun button() = views(feed.window.decorView).first { it.id == R.id.nameLabel && (it as TextView).text.toString() == "Chloé" }.let { (it.parent as View).findViewById<View>(R.id.followButton)!! }
        button().click()
        waitFor("the follow") { following("anna").contains("3") }
        // An activated button marks a seller the user follows.
        assertTrue(button().isActivated)
    }

    @Test
    fun ownClosetsAddItemTileOpensTheNewItemForm() {
        val home = open("anna", "https://fenneto.com/nl/user/1")
        // Waits for both the add tile and a listed price, so the tap happens on a loaded closet.
        waitFor("anna's closet") { shows(home, "Item toevoegen", "€25,00") }
        tap(home, "Item toevoegen")
        waitFor("the new item form") { home.fragment is AddProductFragment }
    }
}
