/*
 * Runs anna's saved searches screen through its list, swipe actions and add or edit form, checking
 * both the backend store and the feed link each action leads to. Tests first open the list through
 * a link and wait for the seeded search "Dresses in M". They then act through row swipes, taps on
 * shown texts and the size checkboxes. swipeAndTap reaches into the list's ItemTouchHelper to
 * swipe a row open and press one of the buttons beneath it. A search that is opened or saved
 * starts FeedActivity, whose url extra must hold the filters as query parameters.
 */
package com.fenneto.app.savedsearch

import android.graphics.Canvas
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import android.widget.CheckBox
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.fenneto.app.AppTest
import com.fenneto.app.R
import com.fenneto.app.SwipeHelper
import com.fenneto.app.activities.feed.FeedActivity
import com.fenneto.app.activities.savedsearch.SavedSearchesActivity
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.view.uwform.UWEditTextNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The saved searches listed, one opened as a filtered feed, one deleted by swipe */
class SavedSearchJobsTest : AppTest() {

    /**
     * Logs in, navigates by link and waits for the list, and the navigation itself must report
     * success.
     */
    private fun openSavedSearches(): SavedSearchesActivity {
        val feed = logIn("anna", "anna-pass")
        assertTrue(Navigation.navigate(Uri.parse("https://fenneto.com/nl/saved-searches"), feed))
        val list = follow() as SavedSearchesActivity
        waitFor("the saved searches") { texts(list).contains("Dresses in M") }
        assertTrue(texts(list).contains("Bewaarde zoekopdrachten"))
        return list
    }

    /** Swipes row [pos] to the left and taps the underlay button [button] (0: delete, 1: search), as a finger would */
    private fun swipeAndTap(rv: RecyclerView, pos: Int, button: Int) {
        // The touch helper is taken as the list's last item decoration.
        val touch = rv.getItemDecorationAt(rv.itemDecorationCount - 1) as ItemTouchHelper
        // Reads ItemTouchHelper's private callback field by reflection to reach the app's
        // SwipeHelper.
        val helper = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(touch) as SwipeHelper
        val vh = rv.findViewHolderForAdapterPosition(pos)!!
        // Marks the row as swiped left and then draws it at the full width, so the buttons beneath
        // it are open.
        helper.onSwiped(vh, ItemTouchHelper.LEFT)
        helper.onChildDraw(Canvas(), rv, vh, -rv.width.toFloat(), 0f, ItemTouchHelper.ACTION_STATE_SWIPE, false)
        // Each button is 80 dp wide, converted to pixels by the screen density.
        val width = 80 * rv.resources.displayMetrics.density
        // Button 0 is centred half a width from the right edge and button 1 a width and a half
        // from it. At a density of 1, that gives 40 and 120 pixels.
        val x = vh.itemView.right - width * (button + 0.5f)
        val y = (vh.itemView.top + vh.itemView.bottom) / 2f
        val now = SystemClock.uptimeMillis()
        // A single down event is dispatched at the centre of that button.
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
    }

    /** The sizes sheet's boxes */
    private fun sizeBoxes(list: SavedSearchesActivity) = (list.supportFragmentManager.findFragmentByTag("YO")!!.requireView() as android.view.ViewGroup).getChildAt(0)
        .let { boxes -> (0 until (boxes as android.view.ViewGroup).childCount).map { boxes.getChildAt(it) as CheckBox } }

    @Test
    fun aSavedSearchOpensAsAFilteredFeed() {
        val list = openSavedSearches()
        // Button 1 opens the search, which starts the feed.
        swipeAndTap(list.findViewById<RecyclerView>(R.id.rvSavedSearch)!!, 0, 1)
        val feed = follow()
        assertTrue(feed is FeedActivity)
        // Dresses (101) of Women (1) in M (3) up to €30, in cents
        assertEquals("fenneto://fenneto.com/products?category=101&department=1&sizes=3&max_price=3000", feed.intent.extras!!.get("url").toString())
    }

    @Test
    fun swipingDeletesASavedSearch() {
        val list = openSavedSearches()
        // Button 0 deletes the search, after a confirmation question.
        swipeAndTap(list.findViewById<RecyclerView>(R.id.rvSavedSearch)!!, 0, 0)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).click()
        // The store's table must be empty and the list must show its empty-state text.
        waitFor("the empty list") { backend.store()["saved_searches"].let { it as List<*> }.isEmpty() && !texts(list).contains("Dresses in M") && texts(list).contains("Bewaar je eerste zoekopdracht") }
    }

    @Test
    fun answeringNoToTheDeleteQuestionKeepsTheSearchOnTheList() {
        val list = openSavedSearches()
        swipeAndTap(list.findViewById<RecyclerView>(R.id.rvSavedSearch)!!, 0, 0)
        val question = ShadowDialog.getLatestDialog() as MaterialDialog
        question.getActionButton(WhichButton.NEGATIVE).click()
        waitFor("the question to close") { !question.isShowing }
        // Answering no starts no activity.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // The saved search remains stored.
        assertEquals(1, (backend.store()["saved_searches"] as List<*>).size)
        assertTrue(texts(list).contains("Dresses in M"))
    }

    @Test
    fun aNewSearchIsSavedWithItsSizesAndNotificationsAndOpensTheFeed() {
        val list = openSavedSearches()
        tap(list, "Zoekopdracht toevoegen")
        waitFor("the form") { list.findViewById<View>(R.id.ssLabel) != null }
        assertTrue(texts(list).containsAll(listOf("Nieuwe zoekopdracht", "Naam van de zoekopdracht", "Zoekwoorden", "Afdeling", "Staat", "Land", "Prijs", "Inclusief unisex", "Alleen items met een afhaalpunt")))
        list.findViewById<UWEditTextNew>(R.id.ssLabel)!!.setText("Everything for women")
        list.findViewById<UWEditTextNew>(R.id.ssQueryLabel)!!.setText("martens")
        // Opens the notification settings, a fragment tagged "NOTIF", and picks the immediate
        // level.
        tap(list, "Meldingen")
        waitFor("the notification settings") { list.supportFragmentManager.findFragmentByTag("NOTIF")?.view != null }
        tap(list.supportFragmentManager.findFragmentByTag("NOTIF")!!.requireView(), "Meteen")
        tap(list, "Maten")
        // The sizes sheet is a fragment tagged "YO".
        waitFor("the sizes") { list.supportFragmentManager.findFragmentByTag("YO")?.view != null }
        // L is size 4, which is shown in both the url and the stored sizeIds.
        sizeBoxes(list).single { it.text == "L" }.click()
        tap(list, "Red") // the third colour of the picker's row
        tap(list, "Zoekopdracht bewaren")
        val feed = follow()
        assertTrue(feed is FeedActivity)
        // Only the filters that were set appear, and the parameters are in alphabetical order.
        assertEquals("fenneto://fenneto.com/products?colors=3&department=1&q=martens&sizes=4", feed.intent.extras!!.get("url").toString())
        val saved = (backend.store()["saved_searches"] as List<*>).map { it as Map<*, *> }.last()
        // The immediate setting is stored as "REALTIME", and sizes and colours are stored as lists
        // of id strings.
        assertEquals(listOf("Everything for women", "martens", "1", "REALTIME", listOf("4"), listOf("3")),
            listOf(saved["label"], saved["query"], saved["departmentId"], saved["notificationLevel"], saved["sizeIds"], saved["colorIds"]))
    }

    @Test
    fun editingASearchRenamesItAndAddsASize() {
        val list = openSavedSearches()
        // Tapping a row opens the edit form filled in with that search.
        list.findViewById<RecyclerView>(R.id.rvSavedSearch)!!.findViewHolderForAdapterPosition(0)!!.itemView.click()
        waitFor("the form, filled in") { list.findViewById<UWEditTextNew>(R.id.ssLabel)?.getText() == "Dresses in M" }
        list.findViewById<UWEditTextNew>(R.id.ssLabel)!!.setText("Dresses in M or L")
        tap(list, "Maten")
        waitFor("the sizes") { list.supportFragmentManager.findFragmentByTag("YO")?.view != null }
        sizeBoxes(list).single { it.text == "L" }.click()
        tap(list, "Opslaan en zoeken")
        assertTrue(follow() is FeedActivity)
        // Editing keeps a single stored row rather than adding another.
        val saved = (backend.store()["saved_searches"] as List<*>).map { it as Map<*, *> }.single()
        // Size 4 (L) is added after the existing 3 (M), and the category is kept.
        assertEquals(listOf("Dresses in M or L", listOf("3", "4"), "101"), listOf(saved["label"], saved["sizeIds"], saved["categoryId"]))
    }
}
