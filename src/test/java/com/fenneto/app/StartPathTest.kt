/*
 * Checks where the app lands on start: logged out, logged in, with a deep link remembered before
 * login or handed over through DeeplinkHelper, and after the backend drops the session's tokens.
 * Each test prepares the backend or the login state first, then checks the screens that open, in
 * the order they open.
 */
package com.fenneto.app

import android.net.Uri
import android.os.Looper
import com.fenneto.app.activities.feed.FeedActivity
import com.fenneto.app.activities.product.ProductActivity
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.fragment.LaunchFragment
import com.fenneto.app.helpers.DeeplinkHelper
import com.fenneto.app.navigation.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Behind the closure check: where a start leads, logged out or in, with a deep link, and a forced logout */
class StartPathTest : AppTest() {

    @Test
    fun loggedOutStartLandsOnTheLaunchScreen() {
        setUpAsCallbackActivity()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // single() fails if there is no fragment or more than one, so this also checks that the
        // launch screen shows nothing besides the LaunchFragment.
        assertTrue(launch.supportFragmentManager.fragments.single() is LaunchFragment)
    }

    @Test
    fun loggedInStartGoesHomeThenToTheFeed() {
        logIn("anna", "anna-pass")
        // A freshly built LaunchActivity serves only as the context that HomeActivity.launch
        // starts from.
        HomeActivity.launch(Robolectric.buildActivity(LaunchActivity::class.java).setup().get(), null)
        // The two follow() calls must stay in this order: home opens first and then passes the
        // user on to the feed.
        assertEquals(HomeActivity::class.java, follow().javaClass)
        assertEquals(FeedActivity::class.java, follow().javaClass)
    }

    @Test
    fun deepLinkThatNeedsLoginOpensAfterLogin() {
        val link = Uri.parse("https://fenneto.com/nl/product/100?utm_source=mail")
        assertTrue(Navigation.isAuthRequired(link))
        // The link is remembered while still logged out, and the login itself is expected to open
        // the product page instead of the usual landing screen.
        Navigation.rememberDeeplink(link)
        val product = logIn("anna", "anna-pass")
        assertEquals(ProductActivity::class.java, product.javaClass)
    }

    @Test
    fun legacyDeepLinkOpensFromHome() {
        val feed = logIn("anna", "anna-pass")
        val link = Uri.parse("https://fenneto.com/nl/help")
        // navigate returns false because Navigation does not open this legacy path itself; it only
        // opens once it is handed to DeeplinkHelper and a home start picks it up.
        assertFalse(Navigation.navigate(link, feed))
        DeeplinkHelper.rememberUri(link, DeeplinkHelper.Source.DIRECT)
        HomeActivity.launch(Robolectric.buildActivity(LaunchActivity::class.java).setup().get(), null)
        follow()
        assertEquals(SupportActivity::class.java, follow().javaClass)
    }

    @Test
    fun revokedTokenLogsOutToTheLaunchScreen() {
        logIn("anna", "anna-pass")
        (backend.user("anna")!!["tokens"] as MutableList<*>).clear()
        // Moves the main looper's clock six seconds ahead, so any work posted with a delay of up
        // to that long runs and can find the tokens gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(LaunchActivity::class.java, follow().javaClass)
        // The forced logout leaves no session that ensureLogin could restore.
        assertFalse(UserProvider.getInstance().ensureLogin())
    }
}
