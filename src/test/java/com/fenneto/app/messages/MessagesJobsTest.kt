/*
 * Covers chat and notifications for a logged-in user. That includes the inbox's two pages, a chat
 * opened from a sold order, the notification list, push messages received in and out of the app,
 * and notification preferences in settings. Before each test, freshProcess resets two singletons
 * so state from earlier tests cannot reach this one. The helpers drive the main looper themselves:
 * settle advances it 20 ms per poll, and inWindow waits until text is really visible. Results are
 * checked both on screen and in the backend tables the app writes to.
 */
package com.fenneto.app.messages

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager.widget.ViewPager
import com.fenneto.app.Application
import com.fenneto.app.AppTest
import com.fenneto.app.CallbackActivity
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.activities.product.ProductActivity
import com.fenneto.app.data.services.UWFcmListenerService
import com.fenneto.app.events.MenuUpdateListener
import com.fenneto.app.fragment.ConfirmImageFragment
import com.fenneto.app.fragment.ConversationMessagesFragment
import com.fenneto.app.fragment.NotificationsPreferencesFragment
import com.fenneto.app.fragment.inbox.InboxFragment
import com.fenneto.app.fragment.order.MyOrdersFragment
import com.fenneto.app.fragment.order.OrderListFragment
import com.fenneto.app.fragment.settings.SettingsFragment
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.view.TabBar
import com.google.firebase.messaging.RemoteMessage
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Messages: chat in the inbox and from an order, notifications in the app and by push, notification preferences */
class MessagesJobsTest : AppTest() {

    // A process starts without these singletons: the badge listener of an earlier test listens on that test's event bus,
    // and its activities, still registered for local broadcasts, would take the pushed notification out of the intent first
    @Before
    fun freshProcess() = listOf(MenuUpdateListener::class.java, LocalBroadcastManager::class.java)
        .forEach { it.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null) }

    /**
     * Each poll first advances the main looper by 20 ms, so posted and delayed work runs between
     * checks.
     */
    private fun settle(what: String, done: () -> Boolean) =
        waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); done() }

    /**
     * The reified type gives the wait both its label (the class's simple name) and its is-check.
     * The fragment is returned already cast.
     */
    private inline fun <reified F : Fragment> shown(home: HomeActivity): F {
        settle(F::class.java.simpleName) { home.fragment is F }
        return home.fragment as F
    }

    /**
     * Walks the view tree depth first, each parent before its children, and includes views that
     * are not shown.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Backend tables are read as lists of maps. The cast is unchecked, so a wrong table shape only
     * fails when an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun table(name: String) = backend.store()[name] as List<Map<String, Any?>>

    /** Logs in and taps the tab bar's inbox, as a user does from the feed (once it shows [badge]) */
    private fun inbox(badge: String? = null): HomeActivity {
        val feed = logIn("anna", "anna-pass")
        // Waits for the badge before tapping, so the count it shows is on screen at the tap.
        if (badge != null) settle("the inbox badge") { badge in texts(feed) }
        // The inbox tab is found by its tag, TabBar.Tab.INBOX, not by text.
        all(feed.window.decorView).first { it.tag == TabBar.Tab.INBOX }.click()
        return follow() as HomeActivity
    }

    /** The view that shows [text] once it is in the window: a tapped tab's page slides in over the frames a device draws */
    private fun inWindow(home: HomeActivity, text: String): View {
        // Needs a nonempty visible rectangle as well as isShown, so text on a page still outside
        // the window does not count.
        fun shown() = all(home.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text && it.getGlobalVisibleRect(Rect()) }
        frames(home, text) { shown() != null }
        // shown() is evaluated again here, so the returned view is the one found visible after the
        // frames.
        return shown()!!
    }

    /** Taps the row of a list view that shows [text] */
    private fun tapRow(home: HomeActivity, text: String) {
        var row = inWindow(home, text)
        // Climbs from the text up to the ListView's direct child, which is the row. That row's
        // container gets the click.
        while (row.parent !is ListView) row = row.parent as View
        row.findViewById<View>(R.id.container)!!.click()
    }

    private fun open(activity: Activity, link: String): HomeActivity {
        Navigation.navigate(Uri.parse(link), activity)
        return follow() as HomeActivity
    }

    @Test
    fun chatFromTheInboxSendsAMessageAndAPicture() {
        // With no notifications, the notifications page shows its empty text.
        backend.store()["notifications"] = mutableListOf<Any?>()
        val home = inbox()
        val pager = shown<InboxFragment>(home).view!!.findViewById<ViewPager>(R.id.viewPager)!!
        assertTrue(texts(home).contains("Meldingen"))
        inWindow(home, "Je hebt nog geen meldingen")
        tap(home, "Berichten")
        // Tapping "Berichten" moves the pager to its second page, index 1.
        assertEquals(1, pager.currentItem)
        tapRow(home, "Great, I will buy them tonight")
        val chat = shown<ConversationMessagesFragment>(home).view!!
        settle("the messages") { texts(home).containsAll(listOf("Are the sneakers still available?", "Yes, they are!")) }
        chat.findViewById<TextView>(R.id.txt_comment)!!.text = "See you tonight"
        chat.findViewById<View>(R.id.send_message)!!.click()
        settle("the message sent") { table("messages").any { it["message"] == "See you tonight" } }
        // The new message goes from "1" to "2", Anna to Bram.
        assertEquals(listOf("1", "2"), table("messages").last().let { listOf(it["from"], it["to"]) })
        // Opening the chat marks message 702 as read.
        assertEquals(true, table("messages").first { it["id"] == "702" }["read"])
        settle("the message shown") { "See you tonight" in texts(home) }
        // a picture: the gallery, then confirm it
        chat.findViewById<TextView>(R.id.txt_comment)!!.text = ""
        // Both permissions are granted so the gallery step can go ahead.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val file = File.createTempFile("parcel", ".jpg")
        // Writes a real 40 by 40 JPEG so that the upload carries image data.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file.outputStream())
        ImagePicker.queue(Image(file.path))
        // With the text emptied, the send button goes into the picture flow. The image queued
        // above is the one confirmed next.
        chat.findViewById<View>(R.id.send_message)!!.click()
        shown<ConfirmImageFragment>(home).view!!.findViewById<View>(R.id.confirm)!!.click()
        settle("the picture uploaded") { table("media").any { it["finished"] == true } }
        // The last message refers to the single media record that was created.
        assertEquals(table("media").single()["id"], table("messages").last()["media_id"])
        assertTrue(home.fragment is ConversationMessagesFragment)
        // the picture sent within the same second as the text: the inbox shows the picture, sent last
        (table("messages").first { it["message"] == "See you tonight" } as MutableMap<String, Any?>)["timestamp"] = table("messages").last()["timestamp"]
        // Going back returns to the inbox. The pager is then set straight to the messages page.
        home.onBackPressed()
        shown<InboxFragment>(home).view!!.findViewById<ViewPager>(R.id.viewPager)!!.currentItem = 1
        settle("the picture in the inbox") { "Foto" in texts(home) }
    }

    @Test
    fun aConversationOpensFromAnOrderAndAnEmptyMessageIsNotSent() {
        val home = open(logIn("anna", "anna-pass"), "https://fenneto.com/nl/orders/sold")
        val orders = shown<MyOrdersFragment>(home)
        // A lambda, so each call finds whichever order list is visible at that moment. The list
        // can be null while the pages are still being set up.
        val list = { orders.childFragmentManager.fragments.filterIsInstance<OrderListFragment>().firstOrNull { it.userVisibleHint }?.view as RecyclerView? }
        // Also waits until the view holder at position 0 is bound, so its chat button exists.
        settle("the orders") { "Nog niet verzonden" in texts(home) && list()?.findViewHolderForAdapterPosition(0) != null }
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.chat)!!.click()
        val chat = shown<ConversationMessagesFragment>(home).view!!
        settle("Bram's messages") { "Are the sneakers still available?" in texts(home) }
        val before = table("messages").size
        // The send action fires with an empty field.
        chat.findViewById<TextView>(R.id.txt_comment)!!.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // An always-true check still runs one looper step, giving any send a chance to finish
        // before counting.
        settle("nothing sent") { true }
        assertEquals(before, table("messages").size)
        // Neither the stored messages nor the chat list grows.
        assertEquals(before, chat.findViewById<ListView>(R.id.listView)!!.adapter.count)
    }

    @Test
    fun notificationsListOpensTheTappedLink() {
        // With no messages, the messages page shows its empty text.
        backend.store()["messages"] = mutableListOf<Any?>()
        val home = inbox()
        shown<InboxFragment>(home)
        tap(home, "Berichten")
        inWindow(home, "Je hebt nog geen berichten")
        tap(home, "Meldingen")
        tapRow(home, "Welcome to Closetly!")
        // The first row, a plain message, opens nothing. The second opens a product page.
        tapRow(home, "Bram added your sneakers to his favourites")
        assertEquals(ProductActivity::class.java, follow().javaClass)
        // a plain message opens nothing and stays unclicked (the tap's call reaches the backend after the product page opens)
        settle("the tap recorded") { table("notifications").any { it["clicked"] == true } }
        assertEquals(listOf(true, false), table("notifications").map { it["clicked"] })
    }

    @Test
    fun pushShowsTheSnackbarInTheAppAndANotificationOutsideIt() {
        // the tab bar's badge counts the unread messages and notifications (heartbeat)
        val home = inbox(badge = "3")
        // The FCM service is created by Robolectric and called directly, so no real push is
        // involved.
        val service = Robolectric.buildService(UWFcmListenerService::class.java).create().get()
        // Every push carries the same notification id, 900, and the same product link.
        fun push(text: String) = service.onMessageReceived(RemoteMessage.Builder("closetly@fcm").addData("alert", text)
            .addData("ios_url", "https://fenneto.com/nl/product/100").addData("notification_id", "900").build())
        // The count is read before the push, and each push raises it by one.
        val badge = Application.getInt("badgecount")
        push("Bram sent you a message")
        assertEquals(badge + 1, Application.getInt("badgecount"))
        settle("the snackbar") { System.gc(); "Bram sent you a message" in texts(home) } // a collection while the picture loads, as a device may run one
        // Pausing the home screen means the next push is posted as a system notification instead
        // of a snackbar.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home)
        push("Bram bought your sneakers")
        // The notification is looked up by the id 900 that the push carried.
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(900)
        assertEquals("Bram bought your sneakers", shadowOf(posted).contentText)
        val open = shadowOf(posted.contentIntent).savedIntent
        // Tapping the notification starts CallbackActivity with the product link as its data.
        assertEquals(listOf(CallbackActivity::class.java.name, "https://fenneto.com/nl/product/100"), listOf(open.component!!.className, open.data.toString()))
    }

    @Test
    fun preferencesFromSettingsAreReadAndSaved() {
        val home = open(logIn("anna", "anna-pass"), "https://fenneto.com/nl/settings")
        shown<SettingsFragment>(home).view!!.findViewById<View>(R.id.notification_preferences)!!.click()
        val prefs = shown<NotificationsPreferencesFragment>(home)
        settle("the preferences") { texts(home).containsAll(listOf("Chat messages", "New followers")) }
        val list = prefs.view as RecyclerView
        // Switching the row at position 1 must leave exactly ["4"] switched off in Anna's record.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.toggle_switch)!!.click()
        settle("saved") { backend.user("anna")!!["preferences_off"] == listOf("4") }
        // an option that is gone meanwhile: the server's message
        (backend.store()["preference_options"] as MutableList<*>).removeAt(2)
        // The option list was changed on the backend, so this toggle is refused with the server's
        // message and the stored list stays ["4"].
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.toggle_switch)!!.click()
        settle("the answer") { ShadowToast.getTextOfLatestToast() == "Deze voorkeur bestaat niet meer" }
        assertEquals(listOf("4"), backend.user("anna")!!["preferences_off"])
    }
}
