/*
 * Exercises the order screens of HomeActivity under Robolectric against the test backend's store:
 * the bought and sold lists, an order's detail, the seller's ship screens, and cancellation and
 * return requests. Tests set up order 500 (anna sells to bram) and order 501 (bram sells to anna)
 * by writing into their stored maps, open a Dutch link as one user, move through screens by their
 * texts and view ids, and finally read the stored order back. settle moves the main looper on by
 * 20 ms per check so lists lay out, and shown waits until HomeActivity's current fragment is of a
 * given type; the other helpers build on these two.
 */
package com.fenneto.app.orders

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenneto.app.AppTest
import com.fenneto.app.HomeActivity
import com.fenneto.app.LaunchActivity
import com.fenneto.app.R
import com.fenneto.app.fragment.order.MyOrdersFragment
import com.fenneto.app.fragment.ReturnRequestRepostFragment
import com.fenneto.app.fragment.ReturnRequestCreateFragment
import com.fenneto.app.fragment.ReturnRequestConfirmFragment
import com.fenneto.app.fragment.ReturnRequestListFragment
import com.fenneto.app.fragment.ReturnRequestSellerOverview
import com.fenneto.app.fragment.ReturnRequestSellerDisputeFragment
import com.fenneto.app.fragment.closet.ClosetFragment
import com.fenneto.app.fragment.order.OrderFragment
import com.fenneto.app.fragment.order.OrderListFragment
import com.fenneto.app.fragment.order.OrderShipStampsFragment
import com.fenneto.app.fragment.order.OrderShipBarCodeFragment
import com.fenneto.app.fragment.order.OrderShipLabelFragment
import com.fenneto.app.fragment.order.OrderShipParcelFragment
import com.fenneto.app.fragment.WebviewHomeFragment
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker
import android.Manifest
import android.graphics.Bitmap
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ListView
import java.io.File
import com.fenneto.app.fragment.order.OrderTrackingFragment
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.helpers.NavigationHelper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.fenneto.app.fragment.cancellationrequest.CreateCancellationRequestFragment
import com.fenneto.app.fragment.cancellationrequest.CancellationRequestListFragment
import com.fenneto.app.fragment.cancellationrequest.ReviewCancellationRequestFragment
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
        // The password is derived from the user name, e.g. anna logs in with anna-pass.
        logIn(user, "$user-pass")
        // A freshly built LaunchActivity serves as the context for the link; navigate's result is
        // not checked, and the next activity, taken by follow(), must be a HomeActivity or the
        // cast fails.
        Navigation.navigate(Uri.parse(link), Robolectric.buildActivity(LaunchActivity::class.java).setup().get())
        return follow() as HomeActivity
    }

    /** Waits as a device does: frames pass, so lists lay out their rows */
    private fun settle(what: String, done: () -> Boolean) =
        waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); done() }

    /**
     * Orders are looked up by their id string, e.g. "500"; first throws when no stored order has
     * that id.
     */
    @Suppress("UNCHECKED_CAST")
    private fun order(id: String) = (backend.store()["orders"] as List<Map<String, Any?>>).first { it["id"] == id }

    /**
     * The reified type parameter lets the is-check and the cast use F at run time; the wait is
     * labelled with F's simple name.
     */
    private inline fun <reified F : Fragment> shown(home: HomeActivity): F {
        settle(F::class.java.simpleName) { home.fragment is F }
        return home.fragment as F
    }

    /** Clicks the first row of a list once it shows [text] */
    private fun clickRow(home: HomeActivity, list: () -> RecyclerView?, text: String) {
        // Only after the text shows does it click row 0, so the row carrying the text need not be
        // the clicked one; the list is a lambda because the visible tab's list may not exist
        // before the wait.
        settle(text) { text in texts(home) }
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.click()
    }

    private fun button(home: HomeActivity, key: String): View {
        // Waits for the text, then returns the first view with id primaryButton in the whole
        // window, which is not looked up by that text.
        settle(key) { key in texts(home) }
        return home.window.decorView.findViewById<View>(R.id.primaryButton)!!
    }

    /** Taps [text] once it shows */
    private fun tapOn(home: HomeActivity, text: String) {
        settle(text) { text in texts(home) }
        tap(home, text)
    }

    @Test
    fun sellerOpensASoldOrderAndShipsIt() {
        val home = open("anna", "https://fenneto.com/nl/orders/sold")
        val orders = shown<MyOrdersFragment>(home)
        // The visible tab's list is the OrderListFragment with userVisibleHint set; the lambda
        // yields null until that fragment has a view.
        clickRow(home, { orders.childFragmentManager.fragments.filterIsInstance<OrderListFragment>()
            .firstOrNull { it.userVisibleHint }?.view as RecyclerView? }, "Nog niet verzonden")
        shown<OrderFragment>(home)
        settle("the order") { "Verzend het item" in texts(home) }
        // The detail shows the shipping method, the order number, the buyer's name and the
        // shipping section.
        assertTrue(texts(home).containsAll(listOf("Verstuur het pakket met PostNL", "CL-000500", "Bram Peeters", "Verzending")))

        button(home, "Ik heb het item verzonden").click()
        val ship = shown<OrderShipStampsFragment>(home)
        settle("the ship screen's title") { "Verzend het item" in texts(home) }
        // The stamps screen's button marks the order shipped; the detail then reads Onderweg and
        // the stored state is SHIPPED.
        ship.view!!.findViewById<View>(R.id.button)!!.click()
        settle("the shipped order") { "Onderweg" in texts(home) }
        assertEquals("SHIPPED", order("500")["state"])
    }

    @Test
    fun shippingAnOrderThatIsNoLongerOpenShowsTheServersMessage() {
        val home = open("anna", "https://fenneto.com/nl/orders/sold")
        (order("500") as MutableMap)["state"] = "CANCELLED"
        // Pushes the ship screen directly, past the detail screen that would not offer shipping
        // for a cancelled order.
        NavigationHelper.pushStackGoTo(home, OrderShipStampsFragment.newInstance("500"))
        val ship = shown<OrderShipStampsFragment>(home)
        settle("the order") { "Up to 10 kg" in texts(home) }
        ship.view!!.findViewById<View>(R.id.button)!!.click()
        // The refusal shows as a toast with the server's message, and the stored state stays
        // CANCELLED.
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
        button(home, "Ik heb het item ontvangen").click()
        // Called only to wait until the follow-up action shows, after the order was marked
        // received.
        button(home, "Ik houd het item")
        assertEquals("RECEIVED", order("501")["state"])
    }

    @Test
    fun theTabsShowTheirTitlesAndATapSwitchesTheList() {
        val home = open("anna", "https://fenneto.com/nl/orders/sold")
        val orders = shown<MyOrdersFragment>(home)
        // Collects a view and all its descendants, depth first.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        // The texts of the tab list currently visible, or an empty list while no list is visible.
        fun shownList() = orders.childFragmentManager.fragments.filterIsInstance<OrderListFragment>().firstOrNull { it.userVisibleHint }?.view
            ?.let { all(it).mapNotNull { v -> (v as? TextView)?.text?.toString() } }.orEmpty()
        settle("the sold order") { "Nog niet verzonden" in shownList() }
        assertTrue(texts(home).containsAll(listOf("Gekocht", "Verkocht")))
        // Finds the shown Gekocht text, then walks up its parents until a clickable one, the tab
        // itself, and clicks it; the walk ends where a parent is no longer a View.
        generateSequence(all(home.window.decorView).first { it.isShown && (it as? TextView)?.text == "Gekocht" }) { it.parent as? View }.first { it.isClickable }.click()
        // The bought tab must show exactly one text, Afgerond, for anna's order 501.
        settle("the bought order") { shownList() == listOf("Afgerond") }
    }

    /** Opens the first order of a list (bought or sold) once it shows [status] */
    private fun openOrder(user: String, tab: String, status: String): HomeActivity {
        val home = open(user, "https://fenneto.com/nl/orders/$tab")
        val orders = shown<MyOrdersFragment>(home)
        clickRow(home, { orders.childFragmentManager.fragments.filterIsInstance<OrderListFragment>()
            .firstOrNull { it.userVisibleHint }?.view as RecyclerView? }, status)
        // Callers start on the order's detail screen.
        shown<OrderFragment>(home)
        return home
    }

    /** A view of the shown fragment, once it is there */
    private fun view(home: HomeActivity, id: Int): View {
        // isShown is only true once the view and every ancestor are visible and attached, so the
        // returned view can be clicked or typed into.
        settle("view $id") { home.fragment?.view?.findViewById<View>(id)?.isShown == true }
        return home.fragment!!.view!!.findViewById<View>(id)!!
    }

    /** The shown button of a state screen's footer */
    private fun footerButton(home: HomeActivity): View {
        val footer = view(home, R.id.footerContainer) as android.view.ViewGroup
        // The footer has one child per state, of which only one is shown; the button is taken from
        // that one.
        fun shown() = (0 until footer.childCount).map { footer.getChildAt(it) }.firstOrNull { it.isShown }?.findViewById<View>(R.id.button)
        settle("the footer's button") { shown() != null }
        return shown()!!
    }

    /** Confirms the dialog shown, once it [says] what confirming does */
    private fun confirm(says: String? = null) {
        // Waits until the latest dialog is actually showing, not merely created.
        settle("a dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // The text check runs only when [says] is given. The next line clicks the dialog's own
        // positiveButton view where its layout has one, otherwise the MaterialDialog positive
        // action button.
        if (says != null) assertTrue(views(dialog.window!!.decorView).any { it is TextView && it.text.toString() == says })
        (dialog.findViewById<View>(R.id.positiveButton) ?: dialog.getActionButton(WhichButton.POSITIVE)).click()
    }

    /** Order 500 (anna sells to bram) with a cancellation request that anna submitted */
    private fun cancellationRequested() = (order("500") as MutableMap).putAll(mapOf("state" to "CANCELLATION_REQUESTED",
        "cancellation_request" to mutableMapOf("id" to "900", "reason" to "1", "by" to "1", "history" to mutableListOf(mutableMapOf(
            "state" to "SELLER_SUBMITTED", "user" to "1", "explanation" to "Sold at the market", "on" to "2020-12-02T10:00:00.000Z")))))

    /**
     * The state of the newest entry in the request's history; cancellationRequested writes a
     * history of one entry, SELLER_SUBMITTED.
     */
    @Suppress("UNCHECKED_CAST")
    private fun lastCancellationStep() = ((order("500")["cancellation_request"] as Map<String, Any?>)["history"] as List<Map<String, Any?>>).last()["state"]

    @Test
    fun sellerRequestsACancellation() {
        val home = openOrder("anna", "sold", "Nog niet verzonden")
        // The detail screen's root view is a RecyclerView.
        val list = home.fragment!!.view as RecyclerView
        settle("the order") { "Verzend het item" in texts(home) }
        // The request-cancellation button sits in the last row, which only exists once scrolled
        // into layout.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        view(home, R.id.button).click()
        shown<CreateCancellationRequestFragment>(home)
        settle("the reasons") { "Het item is elders verkocht" in texts(home) }
        // Collects every view showing the reason's text and clicks the first to choose that
        // reason.
        val reasons = ArrayList<View>().also { home.window.decorView.findViewsWithText(it, "Het item is elders verkocht", View.FIND_VIEWS_WITH_TEXT) }
        reasons.first().click()
        (view(home, R.id.explanationInput) as TextView).text = "Sold at the market"
        // The footer's button submits the request with the chosen reason and explanation.
        footerButton(home).click()
        (shown<OrderFragment>(home).view as RecyclerView).scrollToPosition(0)
        settle("the requested order") { "Annulering aangevraagd" in texts(home) }
        assertEquals("CANCELLATION_REQUESTED", order("500")["state"])
        assertEquals("SELLER_SUBMITTED", lastCancellationStep())
    }

    @Test
    fun buyerAcceptsACancellationRequest() {
        cancellationRequested()
        val home = openOrder("bram", "bought", "Annuleringsverzoek")
        button(home, "Annuleringsverzoek bekijken").click()
        shown<ReviewCancellationRequestFragment>(home)
        settle("the explanation") { "Sold at the market" in texts(home) }
        tapOn(home, "Annulering accepteren")
        // Accepting as buyer asks for confirmation with the refund text, then for an IBAN.
        confirm("Als je accepteert, wordt de bestelling geannuleerd en krijg je je geld terug.")
        (view(home, R.id.ibanInput) as TextView).text = "NL02ABNA0123456789"
        footerButton(home).click()
        shown<OrderFragment>(home)
        settle("the cancelled order") { "Bestelling geannuleerd" in texts(home) }
        assertEquals("CANCELLED", order("500")["state"])
        assertEquals("BUYER_APPROVED", lastCancellationStep())
        // The IBAN ends up on bram's stored user record.
        assertEquals("NL02ABNA0123456789", backend.user("bram")!!["bank_account"])
    }

    @Test
    fun sellerAcceptsACancellationRequest() {
        (order("500") as MutableMap).putAll(mapOf("state" to "CANCELLATION_REQUESTED", "cancellation_request" to mutableMapOf("id" to "900", "reason" to "1",
            "by" to "2", "history" to mutableListOf(mutableMapOf("state" to "BUYER_SUBMITTED", "user" to "2", "explanation" to "Ordered twice", "on" to "2020-12-02T10:00:00.000Z")))))
        val home = openOrder("anna", "sold", "Annuleringsverzoek")
        button(home, "Annuleringsverzoek bekijken").click()
        shown<ReviewCancellationRequestFragment>(home)
        tapOn(home, "Annulering accepteren")
        // The seller's confirmation text differs, and no IBAN step follows: the flow goes straight
        // back to the order.
        confirm("Als je accepteert, wordt de bestelling geannuleerd en krijgt de koper het geld terug.")
        shown<OrderFragment>(home)
        assertEquals(listOf("CANCELLED", "SELLER_APPROVED"), listOf(order("500")["state"], lastCancellationStep()))
    }

    /** bram reviews the request that anna submitted on order 500 */
    private fun reviewAsBuyer(): HomeActivity {
        cancellationRequested()
        val home = openOrder("bram", "bought", "Annuleringsverzoek")
        button(home, "Annuleringsverzoek bekijken").click()
        shown<ReviewCancellationRequestFragment>(home)
        return home
    }

    @Test
    fun sellerWithdrawsACancellationRequest() {
        cancellationRequested()
        val home = openOrder("anna", "sold", "Annuleringsverzoek")
        button(home, "Annuleringsverzoek bekijken").click()
        // The seller's own request opens its history list, not the review screen the buyer gets.
        shown<CancellationRequestListFragment>(home)
        settle("the history") { "Je hebt een annulering aangevraagd" in texts(home) }
        // Here the footer's button is taken directly, without waiting for a shown footer child.
        view(home, R.id.footerContainer).findViewById<View>(R.id.button)!!.click()
        confirm("Je annuleringsverzoek intrekken? De bestelling gaat gewoon door.")
        shown<OrderFragment>(home)
        settle("the open order") { "Verzend het item" in texts(home) }
        // Withdrawing puts the order back to NOT_SHIPPED and adds SELLER_WITHDRAWN to the history.
        assertEquals("NOT_SHIPPED", order("500")["state"])
        assertEquals("SELLER_WITHDRAWN", lastCancellationStep())
    }

    @Test
    fun buyerRefusesACancellationRequestWithAnExplanation() {
        backend.user("bram")!!["bank_account"] = "NL02ABNA0123456789"
        val home = reviewAsBuyer()
        tapOn(home, "Annulering weigeren")
        // A first submit without an explanation is refused with a toast; the second, after typing
        // one, goes through.
        footerButton(home).click()
        settle("the missing explanation") { ShadowToast.getTextOfLatestToast() == "Geef een reden en een uitleg" }
        (view(home, R.id.explanationInput) as TextView).text = "I need it this week"
        footerButton(home).click()
        shown<OrderFragment>(home)
        // Refusing keeps the order NOT_SHIPPED and records BUYER_DISPUTED.
        assertEquals("NOT_SHIPPED", order("500")["state"])
        assertEquals("BUYER_DISPUTED", lastCancellationStep())
    }

    @Test
    fun aWrongIbanShowsTheServersMessage() {
        val home = reviewAsBuyer()
        tapOn(home, "Annulering accepteren")
        // Confirmed without checking its text.
        confirm()
        (view(home, R.id.ibanInput) as TextView).text = "NL00 ABNA 0123"
        // The server rejects the malformed IBAN; the state stays CANCELLATION_REQUESTED and bram
        // still has no bank account stored.
        footerButton(home).click()
        settle("the answer") { ShadowToast.getTextOfLatestToast() == "Dit IBAN is niet geldig" }
        assertEquals("CANCELLATION_REQUESTED", order("500")["state"])
        assertEquals(null, backend.user("bram")!!["bank_account"])
    }

    /** anna received order 501 (bram's item) and chooses to return it */
    private fun returnItem(): HomeActivity {
        (order("501") as MutableMap)["state"] = "RECEIVED"
        // anna is the buyer of order 501, so it is on her bought tab.
        val home = openOrder("anna", "bought", "Ontvangen")
        settle("the received order") { "Item retourneren" in texts(home) }
        // negativeButton is the return action of a received order and opens the repost screen.
        home.window.decorView.findViewById<View>(R.id.negativeButton)!!.click()
        val repost = shown<ReturnRequestRepostFragment>(home)
        // Waits until the screen has loaded its order, so its actions act on order 501.
        settle("the order") { repost.mOrder != null }
        return home
    }

    @Test
    fun buyerRepostsAReceivedItemInTheirCloset() {
        val home = returnItem()
        tapOn(home, "Zet het item weer online")
        confirm()
        shown<ClosetFragment>(home)
        @Suppress("UNCHECKED_CAST")
        val repost = (backend.store()["products"] as List<Map<String, Any?>>).single { it["reposted_from"] == "103" }
        // single throws unless exactly one product was reposted from 103; that product is anna's
        // (seller "1") and active, and the order becomes KEPT.
        assertEquals(listOf("1", "ACTIVE"), listOf(repost["seller"], repost["state"]))
        assertEquals("KEPT", order("501")["state"])
    }

    @Test
    fun buyerAsksToReturnAnItem() {
        val home = returnItem()
        // actionButton starts a return request instead of reposting.
        view(home, R.id.actionButton).click()
        shown<ReturnRequestCreateFragment>(home)
        // a photo of the damage, from the picker
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // A 40 by 40 JPEG at quality 90 in a temp file stands for the photo of the damage.
        val file = File.createTempFile("zip", ".jpg")
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file.outputStream())
        ImagePicker.queue(Image(file.path))
        val photos = view(home, R.id.photo_container) as RecyclerView
        // The photo slots only have view holders once laid out.
        settle("the photo slots") { photos.findViewHolderForAdapterPosition(0) != null }
        photos.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image)!!.click()
        // Going on without a reason shows the required-field error.
        tapOn(home, "Volgende")
        settle("the missing reason") { "Dit veld is verplicht" in texts(home) }
        val input = view(home, R.id.input_return_request) as android.view.ViewGroup
        // The reason field sits inside a container view; its first focusable TextView is the field
        // that receives the text.
        ArrayList<View>().also { input.addFocusables(it, View.FOCUS_DOWN) }.filterIsInstance<TextView>().first().text = "The zip is broken"
        tapOn(home, "Volgende")
        shown<ReturnRequestConfirmFragment>(home)
        tapOn(home, "Versturen")
        shown<ReturnRequestListFragment>(home)
        settle("the request") { "The zip is broken" in texts(home) }
        assertEquals("RETURN_REQUESTED", order("501")["state"])
        @Suppress("UNCHECKED_CAST")
        val upload = (backend.store()["uploads"] as List<Map<String, Any?>>).single()
        // The single upload's filename must be the location of the only image on the return
        // request.
        assertEquals(listOf(upload["filename"]), ((order("501")["return_request"] as Map<*, *>)["images"] as List<Map<*, *>>).map { it["location"] })
        val list = view(home, R.id.listView) as ListView
        // The request screen shows the uploaded photo as an ImageView row of its list.
        settle("the photo") { (0 until list.childCount).any { list.getChildAt(it) is ImageView } }
    }

    /** Order 501 (bram sells to anna) with a return request that anna submitted */
    private fun returnRequested() = (order("501") as MutableMap).putAll(mapOf("state" to "RETURN_REQUESTED", "return_request" to
        mutableMapOf("status" to "1", "submitted_on" to "2020-11-25 10:00:00", "buyer_comments" to "The zip is broken", "images" to mutableListOf<Any>())))

    /**
     * The status is stored as a code string; returnRequested sets "1", and the tests expect "3"
     * after approval, "7" after the buyer withdraws and "2" after a dispute.
     */
    @Suppress("UNCHECKED_CAST")
    private fun returnStatus() = (order("501")["return_request"] as Map<String, Any?>)["status"]

    @Test
    fun sellerApprovesAReturnRequest() {
        returnRequested()
        val home = openOrder("bram", "sold", "Retour aangevraagd")
        button(home, "Retourverzoek bekijken").click()
        shown<ReturnRequestSellerOverview>(home)
        settle("the reason") { "The zip is broken" in texts(home) }
        tapOn(home, "Accepteren")
        confirm()
        shown<OrderFragment>(home)
        assertEquals("3", returnStatus())
    }

    @Test
    fun buyerCancelsTheirReturnRequest() {
        returnRequested()
        val home = openOrder("anna", "bought", "Retour aangevraagd")
        button(home, "Retourverzoek bekijken").click()
        shown<ReturnRequestListFragment>(home)
        settle("the request's status") { "Ingediend" in texts(home) }
        tapOn(home, "Retourverzoek intrekken")
        confirm()
        shown<OrderFragment>(home)
        // Withdrawing also puts the order back to RECEIVED.
        assertEquals(listOf("7", "RECEIVED"), listOf(returnStatus(), order("501")["state"]))
    }

    @Test
    fun sellerDisputesAReturnRequest() {
        returnRequested()
        val home = openOrder("bram", "sold", "Retour aangevraagd")
        button(home, "Retourverzoek bekijken").click()
        shown<ReturnRequestSellerOverview>(home)
        tapOn(home, "Weigeren")
        shown<ReturnRequestSellerDisputeFragment>(home)
        val input = view(home, R.id.input_return_request) as android.view.ViewGroup
        // As when creating a request, the first focusable TextView in the container takes the
        // text.
        ArrayList<View>().also { input.addFocusables(it, View.FOCUS_DOWN) }.filterIsInstance<TextView>().first().text = "It was sent intact"
        view(home, R.id.submitbutton).click()
        shown<ReturnRequestListFragment>(home)
        settle("the dispute") { "It was sent intact" in texts(home) }
        assertEquals("2", returnStatus())
    }

    @Test
    fun sellerGetsTheUnusedLabelOfACancelledOrderRefunded() {
        (order("500") as MutableMap).putAll(mapOf("state" to "CANCELLED", "instruction_type" to "LABEL",
            "label" to mutableMapOf("barcode" to "3SCLOS0500", "url" to "https://labels.example/500.pdf", "status" to "CREATED")))
        val home = openOrder("anna", "sold", "Geannuleerd")
        // Either the title's resource key or its Dutch text counts as the cancelled order being
        // shown.
        settle("the order") { "order_cancelled_title" in texts(home) || "Bestelling geannuleerd" in texts(home) }
        (home.fragment!!.view as RecyclerView).scrollToPosition(4)
        // The label's refund button sits further down, hence the scroll to row 4 first.
        view(home, R.id.refundButton).click()
        confirm()
        settle("the refund") { "€7,00" in texts(home) && "Terugbetaling aangevraagd" in texts(home) } // requested, not yet paid back
        // The stored label gets a refunded_on value.
        assertTrue((order("500")["label"] as Map<*, *>)["refunded_on"] != null)
    }

    @Test
    fun buyerTracksAShippedParcel() {
        (order("501") as MutableMap)["state"] = "SHIPPED"
        val home = openOrder("anna", "bought", "Verzonden")
        // Only waits for the detail's receive button, to know the screen is ready.
        button(home, "Ik heb het item ontvangen")
        // secondaryButton opens tracking.
        home.window.decorView.findViewById<View>(R.id.secondaryButton)!!.click()
        shown<OrderTrackingFragment>(home)
        settle("the tracking code") { texts(home).containsAll(listOf("Volg je pakket", "Verzendgegevens", "3SCLOS0501")) }
        view(home, R.id.trackingButton).click()
        val web = shown<WebviewHomeFragment>(home).view!!.findViewById<WebView>(R.id.webview)!!
        // The tracking page's URL ends in the order's tracking code.
        assertEquals("https://tracking.example/3SCLOS0501", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun sellerShipsWithABarCodeALabelOrTheirOwnParcel() {
        val home = open("anna", "https://fenneto.com/nl/orders/sold")
        // Each round resets order 500 to NOT_SHIPPED with one instruction type: BARCODE has a bar
        // code, LABEL a label URL, OTHER no label at all.
        for ((type, barcode, url) in listOf(Triple("BARCODE", "3SCLOS0500", null), Triple("LABEL", null, "https://labels.example/500.pdf"), Triple("OTHER", null, null))) {
            (order("500") as MutableMap).putAll(mapOf("state" to "NOT_SHIPPED", "instruction_type" to type,
                "label" to if (type == "OTHER") null else mutableMapOf("barcode" to barcode, "url" to url, "status" to "CREATED")))
            // back to the sold orders, as the drawer's link does
            if (home.fragment is OrderFragment) Navigation.navigate(Uri.parse("https://fenneto.com/nl/orders/sold"), home)
            val orders = shown<MyOrdersFragment>(home)
            clickRow(home, { orders.childFragmentManager.fragments.filterIsInstance<OrderListFragment>()
                .firstOrNull { it.userVisibleHint }?.view as RecyclerView? }, "Nog niet verzonden")
            // Without a label the detail offers marking the item shipped; with one it offers
            // fetching the label.
            button(home, if (type == "OTHER") "Ik heb het item verzonden" else "Verzendlabel ophalen").click()
            // Each type opens its own ship screen, waited for in its own way; for LABEL,
            // downloading starts an activity with the label's URL as its data.
            val ship = when (type) {
                "BARCODE" -> shown<OrderShipBarCodeFragment>(home).also { settle("the bar code") { "3SCLOS0500" in texts(home) } }
                "LABEL" -> shown<OrderShipLabelFragment>(home).also { tapOn(home, "Label downloaden")
                    assertEquals(Uri.parse(url), shadowOf(app).nextStartedActivity.data) }
                else -> shown<OrderShipParcelFragment>(home).also { settle("the shipper") { texts(home).any { it.startsWith("PostNL ") } } }
            }
            ship.view!!.findViewById<View>(R.id.button)!!.click()
            shown<OrderFragment>(home)
            settle("the shipped order") { "Onderweg" in texts(home) }
            // The stored tracking code equals the round's bar code: 3SCLOS0500 for BARCODE, null
            // for the other two.
            assertEquals(listOf("SHIPPED", barcode), listOf(order("500")["state"], order("500")["tracking_code"]))
        }
    }
}
