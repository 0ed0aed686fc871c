/*
 * Drives the help centre web page, the terms pager, the React Native blog and the admin screen
 * under Robolectric. Each test logs in as anna or starts the launch screen, reaches its screen
 * through the drawer, a link handed to Navigation.navigate or a directly built activity, and then
 * checks what the screen loaded or what Environment now holds. The admin tests change
 * Environment's GraphQL endpoint, which is global, so the @After method puts the build's
 * environment back after each test. Private helpers run the main looper, pick rows in the latest
 * MaterialDialog and read the HTML on the pager's current page.
 */
package com.fenneto.app.misc

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.list.getRecyclerView
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.fenneto.app.AppTest
import com.fenneto.app.BuildConfig
import com.fenneto.app.CallbackActivity
import com.fenneto.app.HomeActivity
import com.fenneto.app.LaunchActivity
import com.fenneto.app.R
import com.fenneto.app.SupportActivity
import com.fenneto.app.activities.product.ProductActivity
import com.fenneto.app.experiment.Experiment
import com.fenneto.app.fragment.AdminFragment
import com.fenneto.app.fragment.TscsHomeFragment
import com.fenneto.app.fragment.TscsLaunchFragment
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.drawermenu.ItemType
import com.fenneto.app.navigation.pathhandlers.BlogHandler
import com.fenneto.app.reactnative.UWNativePackages.UWNavigation
import com.fenneto.app.reactnative.activity.ReactBlogActivity
import com.fenneto.app.util.Environment
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.InetSocketAddress

/** The help centre, the terms, the blog (React Native), the admin screen */
class MiscJobsTest : AppTest() {

    /**
     * JUnit runs this after each test, even one that failed, so a LOCAL endpoint set by an admin
     * test never leaks into the next test.
     */
    @After
    fun backToTheConfiguredBackend() {
        Environment.switchEnvironment(BuildConfig.environment)
    }

    /**
     * Runs the tasks already queued on the main looper, so clicks, posted layouts and dialog
     * changes take effect before the next step reads views.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The document on the pager's current page, once loaded */
    private fun shownDocument(pager: ViewPager): String? = (pager.adapter!!.instantiateItem(pager, pager.currentItem) as Fragment)
        .view?.findViewById<WebView>(R.id.webview)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }

    /**
     * Picks row [index] of the newest MaterialDialog's list. The first idle lets the dialog opened
     * by the previous click appear. Scrolling comes next because a RecyclerView only has view
     * holders for laid-out rows, so findViewHolderForAdapterPosition would return null for a row
     * off screen. The last idle runs whatever the choice triggers, such as opening the next
     * dialog.
     */
    private fun pickInDialog(index: Int) {
        idle()
        val list = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
        list.scrollToPosition(index)
        idle()
        list.findViewHolderForAdapterPosition(index)!!.itemView.click()
        idle()
    }

    /**
     * Reaches the admin fragment through its link as anna. Navigation.navigate returns true only
     * when it handles the link. The fragment's root view is the RecyclerView the tests read: row 0
     * carries the other actions button, and experiment rows follow from row 1.
     */
    private fun openAdmin(): RecyclerView {
        val feed = logIn("anna", "anna-pass")
        assertTrue(Navigation.navigate(Uri.parse("https://fenneto.com/nl/admin"), feed))
        val home = follow() as HomeActivity
        waitFor("the admin screen") { home.fragment is AdminFragment }
        return home.fragment!!.requireView() as RecyclerView
    }

    /**
     * The fourth entry of Other actions (index 3) opens an input dialog; the url is typed in and
     * confirmed with the positive button. The two admin tests check what follows for a valid and
     * an invalid url.
     */
    private fun enterGraphqlEndpoint(admin: RecyclerView, url: String) {
        tap(admin, "Other actions")
        pickInDialog(3)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getInputField().setText(url)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).click()
    }

    @Test
    fun helpFromTheDrawerOpensTheHelpCentreAndHandsItTheUsersOrders() {
        openFromDrawer(logIn("anna", "anna-pass"), ItemType.HELP)
        val web = follow().requireViewById<WebView>(R.id.webview)
        // The help centre is loaded from the test backend's base URL with the nl path.
        assertEquals(backend.baseUrl() + "/hc/nl", shadowOf(web).lastLoadedUrl)
        // The orders reach the page by JavaScript only after it loads, so the test waits for a
        // script rather than asserting at once.
        waitFor("the orders handed to the page") { shadowOf(web).lastEvaluatedJavascript != null }
        val js = shadowOf(web).lastEvaluatedJavascript
        // The script dispatches a populateForm CustomEvent whose detail must hold both of anna's
        // order numbers, CL-000500 and CL-000501.
        assertTrue(js, js.startsWith("dispatchEvent(new CustomEvent('populateForm', { detail: {") && js.contains("CL-000501") && js.contains("CL-000500"))
    }

    @Test
    fun aPageOutsideTheHelpCentreGetsNoOrders() {
        val feed = logIn("anna", "anna-pass")
        // The activity is built directly, so only the page's own loading, not the drawer, hands
        // over the orders.
        val support = Robolectric.buildActivity(SupportActivity::class.java, Intent(feed, SupportActivity::class.java)).setup().get()
        val web = support.requireViewById<WebView>(R.id.webview)
        waitFor("the orders handed to the page") { shadowOf(web).lastEvaluatedJavascript != null }
        // A link on the help page leads to another site, which runs its own script
        web.loadUrl("https://elsewhere.example/")
        web.evaluateJavascript("otherSite()", null)
        // Calls the WebViewClient's page-finished callback by hand, as a real load of that URL
        // would; had the orders been injected here, lastEvaluatedJavascript would no longer be
        // otherSite().
        shadowOf(web).webViewClient.onPageFinished(web, "https://elsewhere.example/")
        assertEquals("otherSite()", shadowOf(web).lastEvaluatedJavascript)
    }

    @Test
    fun termsFromTheLaunchScreenShowEachDocumentOnItsPage() {
        setUpAsCallbackActivity()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        tap(launch, "Terms and conditions") // logged out: the device's language
        waitFor("the terms screen") { launch.supportFragmentManager.fragments.any { it is TscsLaunchFragment } }
        val pager = launch.requireViewById<ViewPager>(R.id.contentContainer)
        // Page 0 of the logged-out pager holds the terms.
        waitFor("the terms") { shownDocument(pager)?.contains("<h1>Terms and conditions</h1>") == true }
        // Logged out, the pager has two pages, whose titles are the last two texts on screen.
        assertEquals(listOf("Terms", "Privacy"), texts(launch).takeLast(2))
        // Turning to page 1 makes its fragment load its own document, which the test waits for.
        pager.currentItem = 1
        waitFor("the privacy statement") { shownDocument(pager)?.contains("<h1>Privacy statement</h1>") == true }
    }

    @Test
    fun termsLinkOpensTheTermsAtHomeButNotWithAnExtraPathPart() {
        val feed = logIn("anna", "anna-pass")
        // A path part after terms-and-conditions is not handled, so navigate returns false and
        // nothing opens.
        assertFalse(Navigation.navigate(Uri.parse("https://fenneto.com/nl/terms-and-conditions/buyer"), feed))
        assertTrue(Navigation.navigate(Uri.parse("https://fenneto.com/nl/terms-and-conditions"), feed))
        val home = follow() as HomeActivity
        waitFor("the terms screen") { home.fragment is TscsHomeFragment }
        // A var, because rotation replaces the activity and with it the pager that must be read.
        var pager = home.requireViewById<ViewPager>(R.id.contentContainer)
        // In the user's language; where none is stored in it, in English
        waitFor("the terms") { shownDocument(pager)?.contains("<h1>Algemene voorwaarden</h1>") == true }
        // Turned, the pages come back with their documents
        pager = (rotate(home) as HomeActivity).requireViewById(R.id.contentContainer)
        waitFor("the terms again") { shownDocument(pager)?.contains("<h1>Algemene voorwaarden</h1>") == true }
        // Page index 3 is the Impressum, so the logged-in pager has at least four pages, unlike
        // the two on the launch screen.
        pager.currentItem = 3
        waitFor("the impressum") { shownDocument(pager)?.contains("<h1>Impressum</h1>") == true }
    }

    @Test
    fun blogFromTheDrawerStartsWithItsLinkAndItsLinksOpenInTheApp() {
        openFromDrawer(logIn("anna", "anna-pass"), ItemType.BLOG)
        val blog = follow() as ReactBlogActivity
        // ReactActivity keeps its delegate private, so it is read by reflection, as are the
        // component name and launch options below.
        val delegate = ReactActivity::class.java.getDeclaredField("delegate").apply { isAccessible = true }.get(blog) as ReactActivityDelegate
        assertEquals("Blog", ReactActivityDelegate::class.java.getDeclaredField("mainComponentName").apply { isAccessible = true }.get(delegate))
        // The launch options bundle carries the blog's link under the key url.
        val options = ReactActivityDelegate::class.java.getDeclaredMethod("getLaunchOptions").apply { isAccessible = true }.invoke(delegate) as Bundle
        assertEquals(BlogHandler.getUrl().toString(), options.getString("url"))
        // The blog's JS opens a product from a post, and later closes the blog
        val navigation = app.reactNativeHost.reactInstanceManager.currentReactContext!!.getNativeModule(UWNavigation::class.java)
        navigation.openDeeplink("https://fenneto.com/nl/product/100")
        assertEquals(ProductActivity::class.java, follow().javaClass)
        // finnishActivity, spelled as it stands, must finish the blog activity.
        navigation.finnishActivity()
        assertTrue(blog.isFinishing)
    }

    @Test
    fun aBlogLinkThatTheAppDoesNotKnowOpensNothing() {
        val feed = logIn("anna", "anna-pass")
        assertTrue(Navigation.navigate(BlogHandler.getUrl(), feed))
        val blog = follow()
        app.reactNativeHost.reactInstanceManager.currentReactContext!!.getNativeModule(UWNavigation::class.java)
            .openDeeplink("https://fenneto.com/nl/no-such-page")
        // Lets any posted start run before checking that none happened.
        idle()
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(blog.isFinishing)
    }

    @Test
    fun adminOverridesAnExperimentThenSwitchesToACustomGraphqlEndpointAndRestarts() {
        // A GraphQL server of one's own on this machine, which notes what it is asked
        val asked = ArrayList<String>()
        // Port 0 makes the system pick a free port on the loopback address, read back later for
        // the url; a backlog of 0 means the system default.
        val local = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Records each request body, then answers every request with the same Debug payload; the
        // content length is the byte count of that payload.
        local.createContext("/graphql") { ex ->
            asked.add(String(ex.requestBody.readBytes()))
            val out = """{"data":{"debug":{"__typename":"Debug","version":"local"}}}""".toByteArray()
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        local.start()
        // The finally block stops the server even when an assertion fails, so no port stays bound.
        try {
            val admin = openAdmin()
            // Experiment rows start at row 1, after the header row, so an experiment's row is 1
            // plus its ordinal.
            val row = admin.getChildAt(1 + Experiment.PHASE_ONE.ordinal)
            assertEquals("Control group", row.requireViewById<TextView>(R.id.experimentStatus).text.toString())
            row.requireViewById<View>(R.id.editButton).click()
            // Index 2 of the override dialog is the variant; the row then reads Variant
            // (overridden) and the experiment reports itself in the variant.
            pickInDialog(2)
            assertEquals("Variant (overridden)", admin.getChildAt(1 + Experiment.PHASE_ONE.ordinal).requireViewById<TextView>(R.id.experimentStatus).text.toString())
            assertTrue(Experiment.PHASE_ONE.inVariant())

            val url = "http://127.0.0.1:${local.address.port}/graphql"
            enterGraphqlEndpoint(admin, url)
            // A valid endpoint switches Environment to LOCAL and starts CallbackActivity.
            assertEquals(CallbackActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            assertEquals(Environment.Type.LOCAL, Environment.type)
            // The debug call now goes to that server
            admin.getChildAt(0).requireViewById<View>(R.id.otherActionsButton).click()
            // Entry 6 of Other actions sends the debug query, which must now reach the local
            // server.
            pickInDialog(6)
            waitFor("the debug call") { asked.isNotEmpty() }
            assertTrue(asked[0], asked[0].contains("query Debug"))
        } finally {
            local.stop(0)
        }
    }

    @Test
    fun anInvalidGraphqlEndpointIsRefused() {
        val admin = openAdmin()
        enterGraphqlEndpoint(admin, "my laptop")
        // The refused url is quoted in the toast, and the endpoint stays the backend's /graphql,
        // with no activity started.
        assertEquals("\"my laptop\" isn't a valid URL", ShadowToast.getTextOfLatestToast())
        assertEquals(backend.baseUrl() + "/graphql", Environment.GRAPHQL_ENDPOINT)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
