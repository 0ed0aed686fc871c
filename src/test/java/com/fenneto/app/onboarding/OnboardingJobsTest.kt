package com.fenneto.app.onboarding

import android.view.View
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
import org.junit.Assert.assertTrue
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
        next(R.id.sizeButton) { pickSizes(5, 3) }
        next(R.id.sizeButton) { pickSizes(18) }
        page().requireView().requireViewById<SwitchCompat>(R.id.newsletterToggle).performClick()
        waitFor("the newsletter choice") { backend.user("emma")!!["preferences"] != null }
        next(R.id.continueButton)
        page().requireView().requireViewById<View>(R.id.buttonInterestsVintage).performClick()

        val optimize = follow() as OptimizeActivity
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val feed = follow() as FeedActivity
        assertEquals("fenneto://fenneto.com/products?category=77&department=1", feed.intent.getStringExtra("url"))
        val emma = backend.user("emma")!!
        assertEquals(listOf("BE", "2", "S,L", "39", true), listOf(emma["country"], emma["gender"], emma["size"], emma["shoe_size"], emma["viewed_closet"]))
        assertEquals(mapOf("1:46" to true), emma["preferences"])
        assertTrue(UserProvider.getInstance().currentUser.viewed_closet)
    }
}
