package com.fenneto.app.onboarding

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenneto.app.ShAnnounceActivity
import com.fenneto.app.activities.product.ProductActivity
import com.fenneto.app.HomeActivity
import com.fenneto.app.LaunchActivity
import com.fenneto.app.helpers.DeeplinkHelper
import com.fenneto.app.migration.ConsentGivenActivity
import com.fenneto.app.migration.EmailVerificationActivity
import com.fenneto.app.migration.GermanNoticeActivity
import com.fenneto.app.migration.MigrationActivity
import com.fenneto.app.migration.MigrationLoadingActivity
import com.fenneto.app.navigation.drawermenu.ItemType
import com.fenneto.app.navigation.pathhandlers.MigrationHandler
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import com.fenneto.app.migration.MigrationFragment
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.view.uwform.UWEditTextNew
import com.fenneto.app.data.services.UWText
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fenneto.app.AppTest
import com.fenneto.app.OnboardingActivity
import com.fenneto.app.OptimizeActivity
import com.fenneto.app.R
import com.fenneto.app.activities.feed.FeedActivity
import com.fenneto.app.data.adapters.OnboardingPagerAdapter
import com.fenneto.app.data.providers.UserProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Onboarding on first login; migration to the other platform */
class OnboardingJobsTest : AppTest() {

    private lateinit var onboarding: OnboardingActivity
    private val pager get() = onboarding.requireViewById<ViewPager>(R.id.showcasePager)

    /** The page shown, once it has slid into place */
    private fun page(): Fragment = (pager.adapter as OnboardingPagerAdapter).getItem(slid(onboarding, pager))

    /** The page [pager] stands on once it has slid there */
    private fun slid(activity: Activity, pager: ViewPager): Int = slide(activity, pager).let { pager.currentItem }

    /** Taps [text] on the page shown, then waits for the pager to move on */
    private fun next(text: String, before: () -> Unit = {}) {
        // Read before [before] runs, so the wait compares against the page the tap starts from.
        val at = pager.currentItem
        before()
        tap(page().requireView(), text)
        // A tap on the last page may finish the activity instead of moving on, so either ends the
        // wait.
        waitFor("the next page") { pager.currentItem == at + 1 || onboarding.isFinishing }
    }

    private fun pickSizes(vararg positions: Int) = positions.forEach {
        val list = page().requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        list.findViewHolderForAdapterPosition(it)!!.itemView.click()
        // Idles after each pick, so one selection is applied before the next click.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun firstLoginWalksThroughTheOnboardingPagesAndEndsInTheFeed() {
        onboarding = logIn("emma", "emma-pass") as OnboardingActivity
        assertTrue(texts(onboarding).any { it.contains("Emma") })
        // The welcome page shows neither button; they appear on later pages.
        assertTrue(texts(onboarding).none { it == "Terug" || it == "Overslaan" }) // nothing to go back to or skip on the welcome page
        next("Aan de slag")
        next("België")
        next("Dames")
        // The size button stays disabled until at least one size is picked.
        assertFalse(page().requireView().requireViewById<View>(R.id.sizeButton).isEnabled) // no size chosen yet
        next("Volgende") { pickSizes(5, 3) }
        next("Volgende") { pickSizes(18) }
        assertTrue(views(page().requireView()).any { it is TextView && it.text.toString() == "Stuur me de nieuwsbrief met tips en aanbiedingen" })
        page().requireView().requireViewById<SwitchCompat>(R.id.newsletterToggle).click()
        // Turning the newsletter on leaves the opt-out list empty; waiting here keeps that write
        // from racing the next tap.
        waitFor("the newsletter choice") { backend.user("emma")!!["preferences_off"] == emptyList<String>() }
        next("Doorgaan")
        tap(page().requireView(), "Vintage")

        val optimize = follow() as OptimizeActivity
        // The optimize screen moves on only after time passes; advancing the clock 5 seconds lets
        // it start the feed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val feed = follow() as FeedActivity
        // The style tapped last and the department chosen set the feed's category and department.
        assertEquals("fenneto://fenneto.com/products?category=77&department=1", feed.intent.getStringExtra("url"))
        val emma = backend.user("emma")!!
        // The two clothing sizes are stored comma-joined in one field and the shoe size in
        // another; country and gender are stored as codes.
        assertEquals(listOf("BE", "2", "S,L", "39", true), listOf(emma["country"], emma["gender"], emma["size"], emma["shoe_size"], emma["viewed_closet"]))
        // The backend is updated first; the app's own user changes only once its answer comes in,
        // hence the wait.
        waitFor("the app's user marked as onboarded") { UserProvider.getInstance().currentUser.viewed_closet } // once the backend's answer is in
    }

    @Test
    fun skippingTheSizesStillFinishesTheOnboarding() {
        onboarding = logIn("emma", "emma-pass") as OnboardingActivity
        next("Aan de slag")
        next("Nederland")
        next("Dames")
        // "Overslaan" belongs to the activity, not the page, so next() can't be used; both size
        // pages are skipped.
        repeat(2) { val at = pager.currentItem; tap(onboarding, "Overslaan"); waitFor("the next page") { pager.currentItem == at + 1 } }
        next("Doorgaan")
        tap(page().requireView(), "Sneakers")

        assertTrue(follow() is OptimizeActivity)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val feed = follow() as FeedActivity
        assertEquals("fenneto://fenneto.com/products?category=32&department=1", feed.intent.getStringExtra("url"))
        // Skipped sizes are stored as empty strings, and the user is still marked as onboarded.
        assertEquals(listOf("", "", true), backend.user("emma")!!.let { listOf(it["size"], it["shoe_size"], it["viewed_closet"]) })
    }

    private fun click(view: View) {
        // Idles first so pending layout is done before the click, and again so the click's posted
        // work runs.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        view.click()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The migration step shown, and the button of a step without layout of its own */
    private fun step(flow: MigrationActivity): View = flow.supportFragmentManager.fragments.last { it is MigrationFragment }.requireView()
    /**
     * The second child is the button; the first holds the step's text, as the thank-you check
     * reads it.
     */
    private fun button(view: View) = (view as ViewGroup).getChildAt(1)

    @Test
    fun theAnnouncementLeadsToConsentThenBlockedActionsPointToSh() {
        logIn("finn", "finn-pass") // the feed, in announcement mode: the announcement opens
        val announce = follow() as ShAnnounceActivity
        assertFalse("Terug" in texts(announce)) // no way back from the first page
        repeat(2) { tap(announce, "Volgende") }
        tap(announce, "Terug")
        // Two steps forward and one back lands on page 1, counted from zero.
        assertEquals(1, announce.requireViewById<ViewPager>(R.id.showcasePager).currentItem)
        // From page 1, two more steps reach the last page.
        repeat(2) { click(announce.requireViewById(R.id.buttonNext)) }
        slid(announce, announce.requireViewById(R.id.showcasePager))
        // Reaching the last page marks the announcement as seen on the backend.
        waitFor("the announcement marked as seen") { backend.user("finn")!!["has_seen_migration_announcement"] == true }
        assertEquals(1, texts(announce).count { it == "Verhuis naar het nieuwe platform" }) // on the last page only
        tap(announce, "Verhuis naar het nieuwe platform")

        val flow = follow() as MigrationActivity
        assertTrue(texts(flow).contains("Heb je al een account op het nieuwe platform?"))
        click(step(flow).requireViewById(R.id.radioButtonYes))
        tap(step(flow), "Volgende")
        assertTrue(texts(flow).contains("E-mailadres"))
        // Without a top-level domain the address fails the check and the field shows its error.
        step(flow).requireViewById<UWEditTextNew>(R.id.migrationMailField).setText("finn@closetly") // a slip: not an address
        tap(step(flow), "Volgende")
        assertTrue(texts(flow).contains(UWText.get("gen_field_email_err")))
        step(flow).requireViewById<UWEditTextNew>(R.id.migrationMailField).setText("finn@closetly.example")
        tap(step(flow), "Volgende")
        click(button(step(flow))) // all set: consent
        waitFor("the thank-you step") { step(flow).let { it is ViewGroup && (it.getChildAt(0) as TextView).text.contains("Bedankt! We laten het je weten zodra je kledingkast is verhuisd.") } }
        assertEquals(true, backend.user("finn")!!["has_consented_to_migration"])
        click(button(step(flow)))
        // After the thank-you step the button opens the new platform's store listing.
        assertEquals("market://details?id=fr.vinted", shadowOf(app).nextStartedActivity.dataString)

        // Consented: favouriting is blocked, and the dialog points to Sh
        Navigation.navigate(Uri.parse("https://fenneto.com/nl/product/104"), flow)
        val product = follow() as ProductActivity
        waitFor("the product") { texts(product).contains("Dr. Martens") }
        click(product.requireViewById(R.id.favoriteButton))
        waitFor("the blocked dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Je account is verhuisd. Koop en verkoop verder op het nieuwe platform.", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.expl)!!.text.toString())
        // User "6" is finn: the favourite was never stored.
        assertTrue((backend.store()["favorites"] as List<*>).none { (it as Map<*, *>)["user_id"] == "6" })
        // and the favourites screen says so, its button opening the new platform
        Navigation.navigate(Uri.parse("https://fenneto.com/nl/favorites"), product)
        val favourites = follow()
        waitFor("the blocked favourites") { texts(favourites).contains("Je account is verhuisd. Koop en verkoop verder op het nieuwe platform.") }
        tap(favourites, "Open het nieuwe platform")
        assertEquals("market://details?id=fr.vinted", shadowOf(app).nextStartedActivity.dataString)
    }

    /** Finn, who saw the announcement already, as the store holds him */
    private fun finn(vararg state: Pair<String, Any>) = backend.user("finn")!!.putAll(mapOf("has_seen_migration_announcement" to true, *state))
    /**
     * The notice screen's own layout is the first child of the content view.
     */
    private fun notice(activity: Activity): View = activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /** Opens a link of a mail in the app, as the system hands it over */
    private fun openLink(link: String): HomeActivity {
        // A running activity is needed to start HomeActivity from.
        val host = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        DeeplinkHelper.rememberUri(Uri.parse(link), DeeplinkHelper.Source.DIRECT)
        // HomeActivity picks up the link remembered just before, as with a link handed over by the
        // system.
        HomeActivity.launch(host, null)
        return follow() as HomeActivity
    }

    @Test
    fun aMigrationLinkWithAnUnverifiedEmailSendsTheMailWhoseLinkLeadsOnToTheFlow() {
        finn("activated" to false)
        // An account that isn't activated gets the verification screen instead of the flow.
        Navigation.navigate(MigrationHandler.url, logIn("finn", "finn-pass"))
        assertTrue(follow() is MigrationLoadingActivity)
        val verify = follow() as EmailVerificationActivity
        click(button(notice(verify)))
        // The screen finishes once the mail has been sent.
        waitFor("the mail sent") { verify.isFinishing }
        assertEquals("We hebben een e-mail gestuurd naar finn@closetly.example. Bevestig je e-mailadres om verder te gaan.", ShadowToast.getTextOfLatestToast())
        // The key is read from the store, as the mail would carry it.
        val key = backend.user("finn")!!["activation_key"] as String

        // 6 is finn's user id.
        val home = openLink("https://fenneto.com/system/account/activate/6/$key")
        waitFor("the activation") { texts(home).contains("Account geactiveerd") }
        click(home.requireViewById(R.id.button))
        assertTrue(follow() is MigrationActivity)
        assertEquals(true, backend.user("finn")!!["activated"])
    }

    @Test
    fun aMistypedVerificationLinkShowsTheServersMessageInsteadOfTheMigration() {
        finn("activated" to false, "activation_key" to "act-finn")
        logIn("finn", "finn-pass")
        // One character short of the stored key, so the server refuses it.
        val home = openLink("https://fenneto.com/system/account/activate/6/act-fin")
        waitFor("the server's message") { texts(home).contains("Deze activatielink is niet geldig") }
        assertTrue(texts(home).contains("Terug naar de feed")) // not on to the migration
        assertEquals(false, backend.user("finn")!!["activated"])
    }

    @Test
    fun aMigrationLinkOutsideTheExperimentOpensTheFeed() {
        // anna is not in the experiment: the loading screen hands over to the feed.
        Navigation.navigate(MigrationHandler.url, logIn("anna", "anna-pass"))
        assertTrue(follow() is MigrationLoadingActivity)
        assertTrue(follow() is FeedActivity)
    }

    @Test
    fun aGermanUserIsToldTheMigrationIsNotOpenYet() {
        // With the country set to DE the German notice opens instead of the announcement, and
        // consent stays false.
        finn("country" to "DE")
        logIn("finn", "finn-pass") // the feed, in announcement mode
        val german = follow() as GermanNoticeActivity
        assertTrue(texts(german).contains("Verhuizen naar het nieuwe platform kan nog niet in Duitsland. We laten het je weten zodra het kan."))
        click(button(notice(german)))
        assertTrue(german.isFinishing)
        assertEquals(false, backend.user("finn")!!["has_consented_to_migration"])
    }

    @Test
    fun afterConsentTheDrawersMigrateEntryPointsToSh() {
        // With consent already given, the drawer entry opens the consent-given screen rather than
        // the flow.
        finn("has_consented_to_migration" to true)
        val feed = logIn("finn", "finn-pass") as FeedActivity
        openFromDrawer(feed, ItemType.MIGRATE)
        val given = follow() as ConsentGivenActivity
        click(button(notice(given)))
        assertEquals("market://details?id=fr.vinted", shadowOf(app).nextStartedActivity.dataString)
        assertTrue(given.isFinishing)
    }
}
