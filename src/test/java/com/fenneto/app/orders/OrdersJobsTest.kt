package com.fenneto.app.orders

import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenneto.app.AppTest
import com.fenneto.app.HomeActivity
import com.fenneto.app.LaunchActivity
import com.fenneto.app.R
import com.fenneto.app.fragment.order.MyOrdersFragment
import com.fenneto.app.fragment.order.OrderFragment
import com.fenneto.app.fragment.order.OrderListFragment
import com.fenneto.app.fragment.order.OrderShipStampsFragment
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.helpers.NavigationHelper
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/** Orders bought and sold: the lists, an order's detail and the seller's ship flow */
class OrdersJobsTest : AppTest() {

    /** Logs in and opens a link, as a tap on it does */
    private fun open(user: String, link: String): HomeActivity {
        logIn(user, "$user-pass")
        Navigation.navigate(Uri.parse(link), Robolectric.buildActivity(LaunchActivity::class.java).setup().get())
        return follow() as HomeActivity
    }

    /** Waits as a device does: frames pass, so lists lay out their rows */
    private fun settle(what: String, done: () -> Boolean) =
        waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); done() }

    @Suppress("UNCHECKED_CAST")
    private fun order(id: String) = (backend.store()["orders"] as List<Map<String, Any?>>).first { it["id"] == id }

    private inline fun <reified F : Fragment> shown(home: HomeActivity): F {
        settle(F::class.java.simpleName) { home.fragment is F }
        return home.fragment as F
    }

    /** Clicks the first row of a list once it shows [text] */
    private fun clickRow(home: HomeActivity, list: () -> RecyclerView?, text: String) {
        settle(text) { text in texts(home) }
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    private fun button(home: HomeActivity, key: String): View {
        settle(key) { key in texts(home) }
        return home.window.decorView.findViewById<View>(R.id.primaryButton)!!
    }

    @Test
    fun sellerOpensASoldOrderAndShipsIt() {
        val home = open("anna", "https://fenneto.com/nl/orders/sold")
        val orders = shown<MyOrdersFragment>(home)
        clickRow(home, { orders.childFragmentManager.fragments.filterIsInstance<OrderListFragment>()
            .firstOrNull { it.userVisibleHint }?.view as RecyclerView? }, "Nog niet verzonden")
        shown<OrderFragment>(home)
        settle("the order") { "Verzend het item" in texts(home) }
        assertTrue(texts(home).containsAll(listOf("Verstuur het pakket met PostNL", "CL-000500", "Bram Peeters")))

        button(home, "Ik heb het item verzonden").performClick()
        val ship = shown<OrderShipStampsFragment>(home)
        ship.view!!.findViewById<View>(R.id.button)!!.performClick()
        settle("the shipped order") { "Onderweg" in texts(home) }
        assertEquals("SHIPPED", order("500")["state"])
    }

    @Test
    fun shippingAnOrderThatIsNoLongerOpenShowsTheServersMessage() {
        val home = open("anna", "https://fenneto.com/nl/orders/sold")
        (order("500") as MutableMap)["state"] = "CANCELLED"
        NavigationHelper.pushStackGoTo(home, OrderShipStampsFragment.newInstance("500"))
        val ship = shown<OrderShipStampsFragment>(home)
        settle("the order") { "Up to 10 kg" in texts(home) }
        ship.view!!.findViewById<View>(R.id.button)!!.performClick()
        settle("the answer") { ShadowToast.getTextOfLatestToast() == "Dit kan niet voor deze bestelling" }
        assertEquals("CANCELLED", order("500")["state"])
    }

    @Test
    fun buyerMarksAShippedOrderAsReceived() {
        (order("501") as MutableMap)["state"] = "SHIPPED"
        val home = open("anna", "https://fenneto.com/nl/orders/bought")
        val orders = shown<MyOrdersFragment>(home)
        clickRow(home, { orders.childFragmentManager.fragments.filterIsInstance<OrderListFragment>()
            .firstOrNull { it.userVisibleHint }?.view as RecyclerView? }, "Verzonden")
        button(home, "Ik heb het item ontvangen").performClick()
        button(home, "Ik houd het item")
        assertEquals("RECEIVED", order("501")["state"])
    }
}
