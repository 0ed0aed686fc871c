package com.fenneto.app.checkout

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.fenneto.app.AppTest
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.fragment.checkout.CartDeliveryButton
import com.fenneto.app.fragment.checkout.CartDeliveryItem
import com.fenneto.app.fragment.checkout.ShoppingCartFragment
import com.fenneto.app.fragment.checkout.CartProductItem
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.robolectric.shadows.ShadowDialog
import com.fenneto.app.fragment.checkout.CheckoutDeliveryFragment
import com.fenneto.app.activities.checkoutpayment.CheckoutPaymentActivity
import com.fenneto.app.activities.checkoutpayment.PaymentMethodItem
import com.fenneto.app.activities.paymentsuccess.PaymentSuccessActivity
import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.gson.JsonParser
import java.net.URL
import com.fenneto.app.view.UWButton
import com.fenneto.app.activities.product.ProductActivity
import com.fenneto.app.activities.search.SearchActivity
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.MiscHelper
import java.time.Duration
import org.robolectric.shadows.ShadowChoreographer
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.CheckoutHandler
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Bram buys anna's dress (product 100): the cart and its delivery method */
@Suppress("UNCHECKED_CAST")
class CheckoutJobsTest : AppTest() {

    /** [user]'s cart holds [ids] (the backend's cart, as the app's add-to-cart mutation would fill it); the cart tab opens */
    private fun cartOf(vararg ids: String, user: String = "bram"): HomeActivity {
        (backend.user(user)!!.getOrPut("cart") { ArrayList<Any>() } as MutableList<Any>).addAll(ids)
        // The login returns the activity that starts the navigation; follow() then gives the
        // HomeActivity it opened.
        Navigation.navigate(CheckoutHandler.getUrl(), logIn(user, "$user-pass"))
        return (follow() as HomeActivity).also { home ->
            waitFor("the cart") { (screen(home) as? ShoppingCartFragment)?.view?.findViewById<View>(R.id.populatedVariant)?.visibility == View.VISIBLE }
        }
    }

    /** Waits until [what] shows, letting frames pass (the cart's lists are drawn in a frame) */
    private fun shows(home: Activity, vararg what: String) =
        waitFor(what.joinToString()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)); texts(home).containsAll(what.toList()) }

    /** Scrolls the cart's list to its footer, with the prices, as a finger does */
    private fun toFooter(home: Activity) = home.findViewById<RecyclerView>(R.id.cartRecyclerView)!!.run { scrollToPosition(adapter!!.itemCount - 1) }

    /** The texts that stand on the line of [label], left to right, as the user reads them */
    private fun line(activity: Activity, label: String): List<String> {
        fun box(v: View) = android.graphics.Rect().also { v.getGlobalVisibleRect(it) }
        // A zero-height visible rect means the view is off-screen or clipped, so only texts a user
        // could see are kept.
        val shown = views(activity.window.decorView).filterIsInstance<TextView>().filter { it.text.isNotBlank() && box(it).height() > 0 }
        // The first text that equals the label exactly is the row; a missing label throws
        // NoSuchElementException.
        val row = box(shown.first { it.text.toString() == label })
        // A text counts as on the row when its vertical centre lies inside the label's box;
        // sorting by left edge gives reading order.
        return shown.filter { box(it).centerY() in row.top until row.bottom }.sortedBy { box(it).left }.map { it.text.toString() }.toList()
    }

    /**
     * Pausing is a static setting, so without this a failed test could leave frames paused for the
     * next one.
     */
    @After
    fun framesGoOn() = ShadowChoreographer.setPaused(false) // also when a test stopped with the sheet open

    private fun screen(home: HomeActivity) = home.supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** Clicks the first item of the list that [match]es (or its view [inner]), as a finger would once the list is scrolled to it */
    private fun RecyclerView.click(inner: Int = View.NO_ID, match: (Item<*>) -> Boolean) {
        val groups = adapter as GroupAdapter<*>
        val at = (0 until groups.itemCount).first { match(groups.getItem(it)) }
        scrollToPosition(at)
        // A view holder exists only after the scroll is laid out, and layout happens in a frame.
        waitFor("row $at") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)); findViewHolderForAdapterPosition(at) != null }
        // With an inner id the click goes to that child view, otherwise to the whole row.
        findViewHolderForAdapterPosition(at)!!.itemView.let { if (inner == View.NO_ID) it else it.findViewById<View>(inner)!! }.click()
    }

    /** The cart's delivery sheet: picks the parcel [parcelId] and confirms */
    private fun chooseParcel(home: HomeActivity, parcelId: String) {
        // Frames wait while the sheet is open: its layout listener asks for a new layout on every layout
        ShadowChoreographer.setPaused(true)
        // Checks done() first; otherwise it advances the looper one frame (17 ms) and returns
        // false, so waitFor keeps polling.
        fun frames(done: () -> Boolean) = waitFor("the delivery sheet") { done() || shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)).let { false } }
        // Kept so that a sheet left from an earlier choice is not taken for the one this click
        // opens.
        val before = home.supportFragmentManager.findFragmentByTag("delivery_dialog") // the sheet of a seller chosen before
        home.findViewById<UWButton>(R.id.button)!!.click()
        frames { home.supportFragmentManager.findFragmentByTag("delivery_dialog").let { it != null && it !== before } }
        val sheet = home.supportFragmentManager.findFragmentByTag("delivery_dialog") as DialogFragment
        // as a finger waits for the sheet to slide up and stop
        var top = -1
        // Done once the sheet's top is the same on two checks in a row; top starts at -1, so the
        // first check never passes.
        frames { sheet.dialog!!.findViewById<View>(R.id.design_bottom_sheet)!!.top.let { (it == top).also { _ -> top = it } } }
        val list = sheet.dialog!!.findViewById<RecyclerView>(R.id.deliveryRecyclerView)!!
        list.click { it is CartDeliveryItem && it.parcel.id == parcelId }
        list.click { it is CartDeliveryButton }
        frames { sheet.dialog == null || !sheet.dialog!!.isShowing }
        ShadowChoreographer.setPaused(false)
        // The frame asked for while paused still holds the queue's sync barrier: let its time come
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17))
    }

    @Test
    fun addToCartFromTheProductPageThenCheckout() {
        Navigation.navigate(Uri.parse("https://fenneto.com/nl/product/101"), logIn("bram", "bram-pass"))
        val product = follow() as ProductActivity
        val buy = product.findViewById<UWButton>(R.id.primaryButton)!!
        waitFor("the product") { texts(product).contains(UWText.get("cart_add_to_cart_2", MiscHelper.formatPrice(2500))) }
        buy.click()
        waitFor("the checkout button") { texts(product).contains(UWText.get("checkout_checkout")) }
        // The first click only adds to the backend's cart and turns the button into the checkout
        // button; the second click opens the cart.
        assertEquals(listOf("101"), backend.user("bram")!!["cart"])
        buy.click()
        val home = follow() as HomeActivity
        shows(home, "Levi's", "€25,00")
    }

    @Test
    fun cartAndDeliveryMethod() {
        val home = cartOf("100")
        shows(home, "Zara", "€18,00")
        chooseParcel(home, "22")
        toFooter(home)
        // €23,00 is €18,00 subtotal + €5,00 shipping + €0,00 fees.
        shows(home, "€23,00", "Subtotaal", "Verzending", "Transactiekosten")
        // each price stands beside its label
        assertEquals(listOf(listOf("Subtotaal", "€18,00"), listOf("Verzending", "€5,00"), listOf("Transactiekosten", "€0,00")), listOf("Subtotaal", "Verzending", "Transactiekosten").map { line(home, it) })
        // Choosing a parcel must leave exactly one cart group; single() fails on none or several.
        val group = (backend.store()["cart_groups"] as List<Map<String, Any?>>).single()
        assertEquals(listOf("SHIPMENT", "22", "600"), listOf(group["delivery_type"], group["parcel"], group["destination"]))
    }

    /**
     * From [user]'s cart of [ids], the [parcel] chosen (the app gives it also to the other sellers that offer it): delivery, then [method] ([bank] picked from its list),
     * the payment screen showing [prices]; the provider's page answered with [result]; the screen its link opens
     */
    private fun payFromCart(result: String, user: String, ids: List<String>, parcel: String, delivery: String, method: String, bank: String?, vararg prices: String): Activity {
        val home = cartOf(*ids.toTypedArray(), user = user)
        chooseParcel(home, parcel)
        home.findViewById<UWButton>(R.id.button)!!.click()
        // Waits for the button's activated state, not just the fragment, so the click below lands
        // on a screen that is ready.
        waitFor("the delivery screen") { (screen(home) as? CheckoutDeliveryFragment)?.view?.findViewById<UWButton>(R.id.button)?.isActivated == true }
        shows(home, "Bezorging", "Kies waar je items worden bezorgd", delivery)
        screen(home)!!.requireView().findViewById<UWButton>(R.id.button)!!.click()
        val pay = follow() as CheckoutPaymentActivity
        shows(pay, method) // the methods list is drawn in a frame
        // The cast assumes every row is a PaymentMethodItem; any other item type throws
        // ClassCastException.
        pay.findViewById<RecyclerView>(R.id.recyclerView)!!.click(R.id.rootView) { (it as PaymentMethodItem).paymentMethod.label() == method }
        bank?.let {
            shows(pay, "Kies je bank")
            pay.findViewById<View>(R.id.bankSelectView)!!.findViewById<View>(R.id.content)!!.click() // the field under its hint
            // The bank chooser opens as a dialog; the latest dialog is the one the click just
            // opened.
            val banks = ShadowDialog.getLatestDialog().window!!.decorView
            frames(pay, "the banks") { views(banks).any { v -> v is TextView && v.text == it } }
            tap(banks, it)
        }
        shows(pay, *prices)
        reach(pay.findViewById<View>(R.id.totalAmount)!!) // the total to pay, in the window
        tap(pay, "Betalen")
        // The app opens the payment URL outside itself; the browser there loads the provider's page, which links back
        var browser: Intent? = null
        // nextStartedActivity takes the intent off the queue, so it is kept once read.
        waitFor("the payment URL") { shadowOf(app).nextStartedActivity?.also { browser = it } != null }
        assertEquals(Intent.ACTION_VIEW, browser!!.action)
        // The "&" assumes the payment URL already has a query string.
        val page = JsonParser.parseString(URL("${browser!!.data}&result=$result").readText()).asJsonObject
        Navigation.navigate(Uri.parse(page["redirect"].asString), pay)
        return follow()
    }

    /** anna, whose credit waits for her phone number's verification, buys bram's boots and chloe's dress with iDEAL through her bank */
    @Test
    fun purchase() {
        // €129,00 is €115,00 + €14,00 shipping: the €5,00 credit is shown but not taken off.
        val done = payFromCart("success", "anna", listOf("104", "106"), "21", "Thuisbezorging", "iDEAL", "ING",
            "Subtotaal", "€115,00", "Verzending", "€14,00", "Tegoed", "- €5,00", "€129,00")
        assertTrue(done is PaymentSuccessActivity)
        assertEquals(listOf("gen_thanks", "checkout_payment_success_expl", "orders_my_orders", "credit_invite_friends").map { com.fenneto.app.data.services.UWText.get(it) }, texts(done))
        // The amount paid matches the total shown, 129.0.
        assertEquals(listOf("IDEAL", "INGBNL2A", 129.0), (backend.store()["payments"] as List<Map<String, Any?>>).single().let { listOf(it["method"], it["bank"], it["amount"]) })
        // The last two orders are the new ones: one per seller, each with that seller's one item.
        val orders = (backend.store()["orders"] as List<Map<String, Any?>>).takeLast(2)
        assertEquals(listOf(listOf("1", "2", listOf("104")), listOf("1", "3", listOf("106"))), orders.map { listOf(it["buyer"], it["seller"], it["items"]) })
        assertEquals("Anna de Vries", (orders.first()["destination"] as Map<*, *>)["name"])
        assertTrue((backend.store()["products"] as List<Map<String, Any?>>).filter { it["id"] in listOf("104", "106") }.all { it["state"] == "SOLD" })
        assertTrue((backend.user("anna")!!["cart"] as List<*>).isEmpty())
    }

    @Test
    fun rejectedPaymentBackToCart() {
        val failed = payFromCart("reject", "bram", listOf("100"), "22", "DHL ServicePoint Albert Heijn", "PayPal", null, "€24,00")
        assertEquals(listOf("checkout_payment_failed", "checkout_payment_failed_expl", "checkout_back_to_cart").map { com.fenneto.app.data.services.UWText.get(it) }, texts(failed))
        failed.findViewById<UWButton>(R.id.cartButton)!!.click()
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // After a rejected payment the cart is unchanged.
        assertEquals(listOf("100"), backend.user("bram")!!["cart"])
        assertEquals("REJECTED", (backend.store()["payments"] as List<Map<String, Any?>>).single()["state"])
    }

    @Test
    fun saveForLaterRemovesFromCart() {
        val home = cartOf("100")
        shows(home, "Zara")
        home.findViewById<RecyclerView>(R.id.cartRecyclerView)!!.click(R.id.action) { it is CartProductItem }
        waitFor("the question") { ShadowDialog.getLatestDialog() is MaterialDialog }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).click()
        // "Zoeken" shows only once the cart is empty.
        waitFor("the empty cart") { texts(home).contains("Zoeken") }
        assertTrue((backend.user("bram")!!["cart"] as List<*>).isEmpty())
        // User id 2 is the cart owner's, so the item moved to their favourites.
        assertTrue((backend.store()["favorites"] as List<Map<String, Any?>>).any { it["user_id"] == "2" && it["product_id"] == "100" })
        tap(home, "Zoeken")
        assertEquals(SearchActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className) // the empty cart's way on
    }

    /** emma, with anna's counteroffer on 100 and bram's bundle of 103 and 104 accepted, both sellers' parcels chosen */
    @Test
    fun acceptedCounterofferIsPricedInTheCartAndABundleNamedOnTheDeliveryScreen() {
        backend.user("emma")!!["viewed_closet"] = true
        // The cart prices an accepted bid at its counter, 1600 (€16,00), not the 1400 bid; the
        // bundle bid prices both products at 3000 (€30,00).
        backend.store()["bids"] = mutableListOf(mutableMapOf<String, Any?>("id" to "900", "user_id" to "5", "seller" to "1", "product_id" to "100",
            "amount" to 1400, "counter" to 1600, "status" to "ACCEPTED", "timestamp" to "2020-12-01 10:00:00"), mutableMapOf<String, Any?>("id" to "901",
            "user_id" to "5", "seller" to "2", "product_ids" to listOf("103", "104"), "amount" to 3000, "status" to "ACCEPTED", "timestamp" to "2020-12-01 11:00:00"))
        (backend.store()["cart_groups"] as MutableList<Any>).addAll(listOf("1" to "21", "2" to "11").map { (seller, parcel) ->
            mutableMapOf("id" to "g$seller", "user_id" to "5", "seller" to seller, "delivery_type" to "SHIPMENT", "parcel" to parcel) })
        // Both sellers already have a cart group with a parcel, so no delivery sheet is needed
        // before the button is pressed.
        val home = cartOf("100", "103", "104", user = "emma")
        shows(home, "Geaccepteerd bod", "€16,00")
        assertEquals("€57,00", texts(home).last()) // €16 and €30 for the bundle, €7 and €4 shipping
        home.findViewById<UWButton>(R.id.button)!!.click()
        waitFor("the delivery screen") { screen(home) is CheckoutDeliveryFragment }
        shows(home, "Zara", "Bundel", "Pakket 1", "Pakket 2") // the packages by their one item: the offer's product and the bundle, counted from 1
        assertFalse(texts(home).contains("Pakket 3"))
    }

    @Test
    fun creditOnlyWithVerifiedPhone() {
        backend.user("bram")!!["credit"] = 12.5
        val home = cartOf("100")
        // bram's phone is not verified: his credit shows, with the reason, and is not taken off the total
        toFooter(home)
        shows(home, "Tegoed", "- €12,50", "Verifieer je telefoonnummer om met je tegoed te betalen")
        // The last text is the total: €18,00, with the €12,50 credit not deducted.
        assertEquals("€18,00", texts(home).last())
    }
}
