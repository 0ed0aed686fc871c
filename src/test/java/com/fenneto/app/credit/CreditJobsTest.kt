/*
 * Covers the credit screen, reached by the "/credit" link or the drawer, with its balance and
 * history. It also covers the invite screen's share actions, the credit terms opened from a
 * remembered legacy link, and the drawer's credit amount. Expected labels that come from UWText
 * are looked up by key, while the seed's own texts are written out. Backend records are changed
 * before the screens load them, so each test sets its own balance and history.
 */
package com.fenneto.app.credit

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.webkit.WebView
import com.fenneto.app.AppTest
import com.fenneto.app.HomeActivity
import com.fenneto.app.LaunchActivity
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.CreditHomeFragment
import com.fenneto.app.fragment.CreditInviteFragment
import com.fenneto.app.fragment.CreditTscsFragment
import com.fenneto.app.helpers.DeeplinkHelper
import com.fenneto.app.navigation.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The credit balance with its history, inviting friends by link, and the credit terms */
class CreditJobsTest : AppTest() {

    /** Opens the drawer of [feed] as its menu button does, at once: Robolectric draws no frames, so the slide would never run */
    private fun openCredit(user: String): HomeActivity {
        // The password follows the seed's "<user>-pass" pattern.
        val feed = logIn(user, "$user-pass")
        // navigate returns whether the link was handled, and the test fails if it was not. The
        // following screen is cast to HomeActivity.
        assertTrue(Navigation.navigate(Uri.parse("https://fenneto.com/nl/credit"), feed))
        return follow() as HomeActivity
    }

    @Test
    fun creditShowsTheBalanceAndItsHistory() {
        (backend.store()["credit_events"] as MutableList<Any>).add(mutableMapOf("id" to "2", "user_id" to "1", "from" to "3", "icon" to "chloe.jpg",
                "label" to "Chloe signed up with your invite: €5 credit", "timestamp" to "2020-11-12 12:00:00"))
        // A second credit event for Anna is added first, so the history has two entries whose
        // order can be checked.
        val home = openCredit("anna")
        assertTrue(home.fragment is CreditHomeFragment)
        waitFor("credit and history") { texts(home).containsAll(listOf("Je tegoed: €5", "Bram signed up with your invite: €5 credit")) }
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10) } // the list scrolls into place, later pages come in
        // dropWhile drops every text above the balance line, so only the credit screen's own texts
        // are compared. Chloe's added event comes before Bram's seeded one.
        assertEquals(listOf("Je tegoed: €5", "Geldig tot 31-12-2020", UWText.get("credit_overview"), "Chloe signed up with your invite: €5 credit",
                "Bram signed up with your invite: €5 credit"), texts(home).dropWhile { !it.startsWith("Je tegoed") }) // newest first
    }

    @Test
    fun withoutHistoryTheInviteButtonCopiesTheInviteLink() {
        val home = openCredit("bram")
        // With no history Bram sees the invite button and a balance of €0. Both must be there
        // before the tap.
        waitFor("the balance and the empty history") { home.findViewById<View>(R.id.invite_button)?.visibility == View.VISIBLE && texts(home).contains("Je tegoed: €0") }
        tap(home, UWText.get("credit_invite_friends"))
        waitFor("the invite screen") { home.fragment is CreditInviteFragment }
        // takeLast(7) checks that the screen ends with the title and the six share actions, in
        // exactly this order.
        assertEquals(listOf("credit_home_title", "share_copy_link", "gen_share_on_fb_2", "share_on_twitter", "share_on_whatsapp", "share_on_messenger", "share_other")
                .map { UWText.get(it) }, texts(home).takeLast(7))
        tap(home, UWText.get("share_copy_link"))
        val clip = (home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The copied link carries Bram's user id, 2.
        assertEquals("https://fenneto.com/nl/invite/2?incl", clip.getItemAt(0).text)
    }

    @Test
    fun legacyLinkOpensTheCreditTerms() {
        logIn("anna", "anna-pass")
        // The link is stored as a direct deeplink before any home screen exists. The test then
        // expects the HomeActivity launched from a fully set-up LaunchActivity to open it.
        DeeplinkHelper.rememberUri(Uri.parse("https://fenneto.com/nl/terms-and-conditions-credit"), DeeplinkHelper.Source.DIRECT)
        HomeActivity.launch(Robolectric.buildActivity(LaunchActivity::class.java).setup().get(), null)
        val home = follow() as HomeActivity
        waitFor("the terms") { home.fragment is CreditTscsFragment }
        val web = home.findViewById<WebView>(R.id.webview)
        // The terms reach the WebView as data with a base URL. The wait lasts until the shadow has
        // recorded such a call.
        waitFor("the terms' text") { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("<h1>Invite terms</h1>"))
    }

    @Test
    fun drawersInviteEntryOpensTheCreditScreen() {
        val feed = logIn("anna", "anna-pass")
        openDrawer(feed)
        tap(feed, "Vrienden uitnodigen")
        val home = follow() as HomeActivity
        waitFor("the credit screen") { home.fragment is CreditHomeFragment }
    }

    @Test
    fun drawerShowsTheCreditAfterLoginAndOnceTheCreditScreenLoadsIt() {
        // The credit is set before login, so the drawer's first load shows 12.5 as "€12,50".
        backend.user("bram")!!["credit"] = 12.5
        val feed = logIn("bram", "bram-pass")
        openDrawer(feed)
        waitFor("the credit in the drawer") { texts(feed).contains("€12,50") }
        backend.user("bram")!!["credit"] = 17.5 // an invite paid out meanwhile
        // The backend now says 17.5 while the drawer still shows €12,50. The drawer must change
        // only after the credit screen has loaded the new balance.
        assertTrue(Navigation.navigate(Uri.parse("https://fenneto.com/nl/credit"), feed))
        val home = follow()
        waitFor("the credit screen's balance") { texts(home).contains("Je tegoed: €17,50") }
        waitFor("the new credit in the drawer") { texts(feed).contains("€17,50") }
    }
}
