package com.fenneto.app.onboarding

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import com.fenneto.app.ShAnnounceActivity
import com.fenneto.app.activities.product.ProductActivity
import com.fenneto.app.experiment.Experiment
import com.fenneto.app.migration.MigrationActivity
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
import org.junit.After
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J31: onboarding on first login; J34: migration to the other platform */
class OnboardingJobsTest : AppTest() {

    private lateinit var onboarding: OnboardingActivity
    private val pager get() = onboarding.requireViewById<ViewPager>(R.id.showcasePager)

    private fun page(): Fragment = (pager.adapter as OnboardingPagerAdapter).getItem(pager.currentItem)

    /** Clicks a view of the page shown, then waits for the pager to move on */
    private fun next(id: Int, before: () -> Unit = {}) {
        val at = pager.currentItem
        before()
        page().requireView().requireViewById<View>(id).performClick()
        waitFor("the next page") { pager.currentItem == at + 1 || onboarding.isFinishing }
    }

    private fun pickSizes(vararg positions: Int) = positions.forEach {
        val list = page().requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        list.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun firstLoginWalksThroughTheOnboardingPagesAndEndsInTheFeed() {
        onboarding = logIn("emma", "emma-pass") as OnboardingActivity
        assertTrue(texts(onboarding).any { it.contains("Emma") })
        next(R.id.welcomeButton)
        next(R.id.buttonBE)
        next(R.id.buttonWoman)
        assertFalse(page().requireView().requireViewById<View>(R.id.sizeButton).isEnabled) // no size chosen yet
        next(R.id.sizeButton) { pickSizes(5, 3) }
        next(R.id.sizeButton) { pickSizes(18) }
        page().requireView().requireViewById<SwitchCompat>(R.id.newsletterToggle).performClick()
        waitFor("the newsletter choice") { backend.user("emma")!!["preferences_off"] == emptyList<String>() }
        next(R.id.continueButton)
        page().requireView().requireViewById<View>(R.id.buttonInterestsVintage).performClick()

        val optimize = follow() as OptimizeActivity
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val feed = follow() as FeedActivity
        assertEquals("fenneto://fenneto.com/products?category=77&department=1", feed.intent.getStringExtra("url"))
        val emma = backend.user("emma")!!
        assertEquals(listOf("BE", "2", "S,L", "39", true), listOf(emma["country"], emma["gender"], emma["size"], emma["shoe_size"], emma["viewed_closet"]))
        assertTrue(UserProvider.getInstance().currentUser.viewed_closet)
    }

    @After
    fun leaveTheExperiments() = listOf(Experiment.PHASE_ONE, Experiment.PHASE_TWO).forEach { it.allocationGroup = null }

    private fun click(view: View) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        view.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The migration step shown, and the button of a step without layout of its own */
    private fun step(flow: MigrationActivity): View = flow.supportFragmentManager.fragments.last { it is MigrationFragment }.requireView()
    private fun button(view: View) = (view as ViewGroup).getChildAt(1)

    @Test
    fun theAnnouncementLeadsToConsentThenBlockedActionsPointToSh() {
        logIn("finn", "finn-pass") // the feed, in announcement mode: the announcement opens
        val announce = follow() as ShAnnounceActivity
        repeat(3) { click(announce.requireViewById(R.id.buttonNext)) }
        waitFor("the announcement marked as seen") { backend.user("finn")!!["has_seen_migration_announcement"] == true }
        val pager = announce.requireViewById<ViewPager>(R.id.showcasePager)
        click((pager.adapter as FragmentPagerAdapter).getItem(3).requireView().requireViewById(R.id.btnMigrate))

        val flow = follow() as MigrationActivity
        click(step(flow).requireViewById(R.id.radioButtonYes))
        click(step(flow).requireViewById(R.id.btnNext))
        step(flow).requireViewById<UWEditTextNew>(R.id.migrationMailField).setText("finn@closetly") // a slip: not an address
        click(step(flow).requireViewById(R.id.btnNext))
        assertTrue(texts(flow).contains(UWText.get("gen_field_email_err")))
        step(flow).requireViewById<UWEditTextNew>(R.id.migrationMailField).setText("finn@closetly.example")
        click(step(flow).requireViewById(R.id.btnNext))
        click(button(step(flow))) // all set: consent
        waitFor("the thank-you step") { step(flow).let { it is ViewGroup && (it.getChildAt(0) as TextView).text.contains("sh_mf_thank_you_expl") } }
        assertEquals(true, backend.user("finn")!!["has_consented_to_migration"])
        click(button(step(flow)))
        assertEquals("market://details?id=fr.vinted", shadowOf(app).nextStartedActivity.dataString)

        // Consented: favouriting is blocked, and the dialog points to Sh
        Navigation.navigate(Uri.parse("https://fenneto.com/nl/product/104"), flow)
        val product = follow() as ProductActivity
        waitFor("the product") { product.findViewById<View>(R.id.favoriteButton) != null }
        click(product.requireViewById(R.id.favoriteButton))
        waitFor("the blocked dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("sh_mgr_blocked_2_expl", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.expl)!!.text.toString())
        assertTrue((backend.store()["favorites"] as List<*>).none { (it as Map<*, *>)["user_id"] == "6" })
    }
}
