/*
 * Drives the product screens end to end under Robolectric against the tables in backend.store(),
 * each a list of row maps keyed by column name. Each test seeds or edits rows, opens a screen
 * through Navigation and follow(), and acts through views, dialogs and simulated taps. It then
 * waits with waitFor until the expected text appears and checks both the screen and the stored
 * rows. The helpers chain: open logs in unless it is given an activity, openProduct and
 * openComments wait for their screen's marker text, and bid, counter, mention and openBundle build
 * on click, dialog and dialogTexts. Amounts are typed in euros; bids store them as cents, while
 * products keep euros.
 */
package com.fenneto.app.product

import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Gravity
import android.widget.LinearLayout
import android.text.Spanned
import android.text.style.MetricAffectingSpan
import android.widget.TextView
import com.fenneto.app.AppTest
import com.fenneto.app.R
import com.fenneto.app.activities.product.ProductActivity
import com.fenneto.app.forms.UWFormPriceInput
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.HomeActivity
import com.fenneto.app.fragment.BidFragment
import com.fenneto.app.fragment.closet.ClosetFragment
import com.fenneto.app.view.ProductList
import com.fenneto.app.view.SocialContactsCompletionView
import com.fenneto.app.fragment.EditBoardFragment
import com.fenneto.app.fragment.MyBidsFragment
import com.fenneto.app.data.services.UWText
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** View a product, favourite it, comment on it, bid on it (anna looks at bram's products) */
class ProductJobsTest : AppTest() {

    /**
     * Navigates to the site-relative link. Without a [from] activity it first logs in as the
     * default member, so each call without one starts a fresh login. It returns what follow()
     * yields after the navigation.
     */
    private fun open(link: String, from: Activity? = null): Activity {
        Navigation.navigate(Uri.parse("https://fenneto.com/nl/$link"), from ?: logIn("anna", "anna-pass"))
        return follow()
    }

    /**
     * The cast throws if the link opens anything but a product page. The wait on the closet
     * strip's heading marks the product and the seller's list as loaded, and later assertions on
     * texts(p) depend on it.
     */
    private fun openProduct(id: String, from: Activity? = null) = (open("product/$id", from) as ProductActivity).also { p ->
        waitFor("the product and the seller's other products") { texts(p).contains("Meer uit deze kledingkast") }
    }

    /**
     * Collects the text of every shown TextView under the dialog's decor view, depth first in
     * child order, so hidden views are left out and texts come in view-tree order.
     */
    private fun dialogTexts(d: Dialog) = ArrayList<String>().also { out ->
        fun walk(v: View) { if (v is TextView && v.isShown) out.add(v.text.toString()); if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(d.window!!.decorView)
    }

    /**
     * The text of the conditions dialog that bid and the bundle tests expect before a bid is
     * placed.
     */
    private val CONDITIONS = "Je bod is bindend. Zodra de verkoper het accepteert, staat het item in je winkelmandje en reken je het af. Tot dan kun je je bod intrekken."

    /**
     * Reads a table as a list of row maps. A table that was never created reads as an empty list,
     * so isEmpty() cannot tell absent from empty; bidBelowTheMinimumShowsTheServersMessage uses
     * containsKey for that.
     */
    private fun table(name: String) = (backend.store()[name] as List<Map<String, Any?>>?).orEmpty()

    /**
     * Opens the comments of product 103 and waits for the product's brand text, so the comment
     * field exists before comment or mention use it.
     */
    private fun openComments(): Activity = open("product/103/comments").also { home ->
        waitFor("the comments screen") { texts(home).contains("Tommy Hilfiger") }
    }

    /**
     * Sets the whole field text, replacing anything already typed, then presses send. Callers do
     * their own waiting for the result.
     */
    private fun comment(home: Activity, text: String) {
        home.findViewById<TextView>(R.id.txt_comment)!!.text = text
        home.findViewById<View>(R.id.send_message)!!.click()
    }

    /** Types [typed] into the comment field and picks the first member the dropdown offers */
    private fun mention(home: Activity, typed: String): SocialContactsCompletionView {
        val field = home.findViewById<SocialContactsCompletionView>(R.id.txt_comment)!!
        field.text.append(typed) // typed: the field keeps its text and the cursor follows
        // Moving the cursor to the end makes the completion work on the token just appended, not
        // on an earlier position in the text.
        field.setSelection(field.length())
        waitFor("the member in the dropdown") { field.adapter.count > 0 }
        field.showDropDown()
        // Row 0 is chosen, so with several matches the first one the adapter offers wins.
        // performCompletion then puts that member in place of the typed token.
        field.listSelection = 0
        field.performCompletion()
        return field
    }

    /**
     * Places a bid from the product page. It checks the bid dialog's fixed texts, and also
     * [explained] when given, printing all texts if that check fails. It then enters [euros] as
     * typed text such as "16.75" and submits. If the latest dialog after submitting has a
     * positiveButton, its text must include CONDITIONS and it is accepted; otherwise nothing more
     * is clicked.
     */
    private fun bid(p: ProductActivity, euros: String, explained: String? = null) {
        click(p.window.decorView, UWText.get("bids_place_bid"))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialogTexts(dialog).containsAll(listOf("Bod plaatsen", "Verzending", "€3,00", "Als de verkoper je bod accepteert, kun je het item afrekenen.")))
        if (explained != null) assertTrue(dialogTexts(dialog).toString(), dialogTexts(dialog).contains(explained))
        dialog.findViewById<UWFormPriceInput>(R.id.bidInput)!!.setValue(euros)
        dialog.findViewById<View>(R.id.positiveButton)!!.click()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton)?.let { accept -> // before a first bid: the conditions the member accepts
            assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains(CONDITIONS))
            accept.click()
        }
    }

    @Test
    fun viewProductWithAllItsComponents() {
        val p = openProduct("103")
        waitFor("the related products") { texts(p).contains("Vergelijkbare items") }
        // Prices, shipping line, size and seller name of product 103 as seeded in the store.
        assertTrue(texts(p).containsAll(listOf("€15,00", "€79,00", "Tommy Hilfiger", "Blue oxford shirt", "PostNL", "€4,00", "shirt", "Bram", "€60,00")))
        // the favourites area, the comments that are not there yet, the closet strip's buttons
        assertTrue(texts(p).containsAll(listOf("Bewaren in favorieten", "Favorieten", "Nog geen reacties", "Koop een bundel en bespaar", "Bekijk alles")))
        // The stored view counter of product 103 must read 8 once the page has loaded.
        assertEquals(8, (table("products").first { it["id"] == "103" }["views"] as Number).toInt())
    }

    @Test
    fun reportingAProductAsksForTheReasonThenSendsIt() {
        val p = openProduct("103")
        p.findViewById<View>(R.id.moreButton)!!.click()
        click(dialog(), "Item melden")
        waitFor("the reasons") { dialogTexts(ShadowDialog.getLatestDialog()).containsAll(listOf("Namaakartikel", "Versturen", "Annuleren")) }
        click(dialog(), "Namaakartikel") // a choice alone sends nothing
        assertTrue(table("reports").isEmpty())
        click(dialog(), "Versturen")
        waitFor("the thanks") { ShadowToast.getTextOfLatestToast() == "Bedankt voor je melding" }
        // The whole reports table is compared, so the row must hold only the product, the reason
        // code the chosen entry maps to, and the member's id.
        assertEquals(listOf(mapOf("product_id" to "103", "reason" to "10", "user" to "1")), table("reports"))
    }

    @Test
    fun outletProductShowsItsPriceBeforeTheOutlet() {
        // An outlet row must exist for the product's outlet id. The product then carries its
        // outlet price 12 and its earlier price 15.
        backend.store()["outlets"] = mutableListOf(mutableMapOf<String, Any?>("id" to "960", "startsOn" to "2026-12-18T09:00:00.000Z", "state" to "PENDING"))
        (table("products").first { it["id"] == "103" } as MutableMap<String, Any?>).putAll(mapOf("outlet" to "960", "pre_outlet_price" to 15, "price" to 12))
        val p = openProduct("103")
        assertTrue(texts(p).containsAll(listOf("€12,00", "€15,00")))
        // The price figure seen in viewProductWithAllItsComponents must give way to the two outlet
        // figures.
        assertFalse(texts(p).contains("€79,00"))
    }

    @Test
    fun descriptionWithUpperCaseTagsShowsItsWordsBold() {
        (table("products").first { it["id"] == "103" } as MutableMap<String, Any?>)["description"] = "[B]New[/B] with tags"
        val p = openProduct("103")
        // The tags are stripped from the shown text, and exactly one view may show the result, or
        // single() throws.
        val text = views(p.window.decorView).filterIsInstance<TextView>().single { it.text.toString() == "New with tags" }.text as Spanned
        val bold = text.getSpans(0, text.length, MetricAffectingSpan::class.java).single()
        // Worked example: "[B]New[/B] with tags" becomes "New with tags" with one bold span from 0
        // to 3, covering "New" only. single() also fails if a second metric-affecting span
        // appears.
        assertEquals(listOf(0, 3), listOf(text.getSpanStart(bold), text.getSpanEnd(bold)))
    }

    @Test
    fun favouriteShowsOnTheFavouritesBoardAndUnfavouriteRemovesIt() {
        val p = openProduct("104")
        // The heart view is kept, so the later click acts on the first product page even after the
        // favourites screen opens on top.
        val heart = p.findViewById<View>(R.id.favoriteButton)!!
        heart.click()
        waitFor("the favourite") { table("favorites").any { it["user_id"] == "1" && it["product_id"] == "104" } }
        // Favouriting also opens the boards picker. It is dismissed so the favourites screen can
        // be opened from the product page.
        waitFor("the boards picker") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        val favourites = open("favorites", p)
        waitFor("the favourites board with 3 products") { texts(favourites).containsAll(listOf("Favorites", "3")) }
        heart.click()
        // The second click on the same heart must remove the row for product 104.
        waitFor("the unfavourite") { table("favorites").none { it["product_id"] == "104" } }
    }

    @Test
    fun commentIsStoredAndShown() {
        val home = openComments()
        // The empty-state texts must show first, so the later check that "Nog geen reacties" is
        // gone shows that the list was refreshed.
        waitFor("no comments yet") { texts(home).containsAll(listOf("Nog geen reacties", "Stel de verkoper een vraag over dit item.")) }
        comment(home, "Does it fit an M?")
        // endsWith allows other text before the message in the same view, such as the author's
        // name.
        waitFor("the comment on screen") { texts(home).any { it.endsWith("Does it fit an M?") } && "Nog geen reacties" !in texts(home) }
        assertEquals("Does it fit an M?", table("comments").single { it["user_id"] == "1" && it["product_id"] == "103" }["message"])
    }

    @Test
    fun mentionsShowAsNames() {
        // The stored message holds the mention as @[2], the member id in brackets. The screen must
        // show it as @ followed by that member's name.
        backend.store()["comments"] = mutableListOf(mutableMapOf("id" to "1", "product_id" to "103", "user_id" to "1", "message" to "@[2] do you ship?", "timestamp" to "2020-12-01 10:00:00"))
        val home = openComments()
        waitFor("the comment") { texts(home).any { it.endsWith("@Bram do you ship?") } }
    }

    @Test
    fun inactiveAccountIsAskedToActivateInsteadOfCommenting() {
        // The logged-in member's row is marked not activated before the screen opens.
        backend.user("anna")!!["activated"] = false
        val home = openComments()
        comment(home, "Still available?")
        // Any shown dialog with text passes here; the real check is that no comment row was
        // written.
        waitFor("the activation request") { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts(ShadowDialog.getLatestDialog()).isNotEmpty() }
        assertTrue(table("comments").isEmpty())
    }

    @Test
    fun bidIsPlacedAndConfirmed() {
        val p = openProduct("103")
        assertTrue(texts(p).contains(UWText.get("cart_add_to_cart"))) // with bidding on: buy, or make an offer
        bid(p, "12")
        waitFor("the confirmation") { dialogTexts(ShadowDialog.getLatestDialog()).contains("Bod verstuurd") }
        // A typed 12 euros is stored as 1200 in the bid's amount.
        assertEquals(1200, (table("bids").single { it["user_id"] == "1" && it["product_id"] == "103" }["amount"] as Number).toInt())
    }

    @Test
    fun bidBelowTheMinimumShowsTheServersMessage() {
        val p = openProduct("103")
        // 5 euros is below what the server accepts for this product.
        bid(p, "5")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Je bod is lager dan het minimum" }
        // The bids table must not exist at all, which is stricter than the table being empty.
        assertFalse(backend.store().containsKey("bids"))
    }

    /**
     * Lists a view and all its descendants, depth first with the parent before its children,
     * whether shown or not.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Clicks the shown text (on the screen or its latest dialog) as a finger would, on its nearest clickable view */
    private fun click(root: View, text: String) {
        // Robolectric lays a dialog's list out empty: it gets the room that a screen gives it
        all(root).filterIsInstance<RecyclerView>().filter { it.childCount == 0 }.forEach { it.measure(1 shl 30 or 320, 1 shl 30 or 400); it.layout(0, 0, 320, 400) }
        // Only RecyclerViews with no children get an exact measure of 320 by 400 px (1 shl 30 is
        // MeasureSpec.EXACTLY) and a layout. This lets them create their rows before tap searches
        // the tree for the text.
        tap(root, text)
    }

    /**
     * The decor view of the most recently shown dialog, found anew on each call.
     */
    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** Taps the first tile of the product grid that holds tiles (the shown tab's) */
    private fun tapTile(home: Activity) {
        // Uses the first ProductList whose adapter has items. This picks the shown tab's list only
        // while the other tabs' lists are empty.
        val grid = all(home.window.decorView).filterIsInstance<ProductList>().first { (it.adapter?.count ?: 0) > 0 }.gridView
        // Grid positions count each header as a row of numColumns cells, so the first tile sits at
        // headers × columns; with one header and two columns that is position 2. The view argument
        // is null, so the click listeners must not need the clicked view.
        grid.performItemClick(null, grid.headerViewCount * grid.numColumns, 0)
    }

    /**
     * Seeds the bids table with exactly one bid of 1200 on product 103, from member 1 to seller 2,
     * status OPEN. [kv] pairs overwrite those defaults; for example, status COUNTERED with counter
     * 1400. Any earlier bid rows are replaced.
     */
    private fun storeBid(vararg kv: Pair<String, Any>) = mutableMapOf<String, Any?>("id" to "900", "user_id" to "1", "seller" to "2", "product_id" to "103",
        "amount" to 1200, "status" to "OPEN", "timestamp" to "2020-12-01 10:00:00").also { it.putAll(kv); backend.store()["bids"] = mutableListOf(it) }

    /** Opens the first bid of the bids placed or received (bids/placed, bids/received) */
    private fun openBid(user: String, tab: String, status: String): HomeActivity {
        // Logs in as [user] with the user-pass pattern of the seeded accounts and opens the placed
        // or received tab. The status text must appear in the list before the tile is tapped.
        val home = open("bids/$tab", logIn(user, "$user-pass")) as HomeActivity
        waitFor("the bids") { texts(home).contains(status) }
        tapTile(home)
        waitFor("the bid") { home.fragment is BidFragment && texts(home).containsAll(listOf("Tommy Hilfiger", status)) }
        return home
    }

    /**
     * Opens the counteroffer dialog from the bid screen, enters the amount and submits. A second
     * dialog asks to confirm the fee, answered by its Bod plaatsen text. dialog() is looked up
     * anew each time because the confirmation becomes the latest dialog.
     */
    private fun counter(home: Activity, euros: String) {
        click(home.window.decorView, "Tegenbod")
        dialog().findViewById<UWFormPriceInput>(R.id.bidInput)!!.setValue(euros)
        dialog().findViewById<View>(R.id.positiveButton)!!.click()
        click(dialog(), "Bod plaatsen") // the counteroffer's fee, confirmed
    }

    /** The bundle screen of bram's products, both picked */
    private fun openBundle() = (rotate(open("bundle/2")) as HomeActivity).also { home -> // turned, still bram's products
        waitFor("bram's products") { all(home.window.decorView).count { it is TextView && it.isShown && it.text == UWText.get("gen_add") } == 2 }
        repeat(2) { // one product at a time: each choice asks for the shipping, and the answers may come back out of order
            // Each round scrolls the grid until the next add button lies inside it, then taps it.
            scrollGridTo(home, UWText.get("gen_add"))
            click(home.window.decorView, UWText.get("gen_add"))
            // The estimate leaves "-" once a shipping answer is in; the next product is picked
            // only after that.
            waitFor("the estimated shipping") { home.findViewById<TextView>(R.id.txt_estimated_shipping)!!.text.toString() != "-" }
        }
    }

    /** Scrolls the shown product grid until the first [text] is in it, as a finger does (a GridView does not scroll to a requested rectangle) */
    private fun scrollGridTo(home: Activity, text: String) {
        // Picks the grid the same way tapTile does.
        val grid = all(home.window.decorView).filterIsInstance<ProductList>().first { (it.adapter?.count ?: 0) > 0 }.gridView
        val view = all(grid).first { it is TextView && it.isShown && it.text == text }
        // Maps the view's bounds into the grid's coordinates through every parent offset in
        // between.
        val rect = Rect(0, 0, view.width, view.height).also { grid.offsetDescendantRectToMyCoords(view, it) }
        // Scrolls only down, by the overflow. A button whose bottom is at 520 in a 400 px grid
        // scrolls the list 120 px; a view already within the height is left as is.
        if (rect.bottom > grid.height) grid.scrollListBy(rect.bottom - grid.height)
        // Idling the main looper runs the layout the scroll requests, so the button's new position
        // is settled before it is tapped.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun editBoard(home: HomeActivity, title: String) {
        // Serves both routes to the board form, from the boards picker and from a board's menu: it
        // waits for the form, fills in the title and saves.
        waitFor("the board form") { home.fragment is EditBoardFragment }
        home.findViewById<EditText>(R.id.editText)!!.setText(title)
        click(home.window.decorView, "Opslaan")
    }

    @Test
    fun newBoardFromTheBoardPickerShowsItsProduct() {
        val p = openProduct("104")
        // Tapping the favourites label opens the boards picker.
        click(p.window.decorView, "Bewaren in favorieten")
        waitFor("the boards picker") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // anna has no boards yet: the picker's new-board row gives way to its tile
        waitFor("anna's boards") { !dialog().findViewById<View>(R.id.add_board)!!.isShown }
        click(dialog(), "Nieuw bord")
        val form = rotate(follow()) as HomeActivity // turned, the form still files the new board with its product
        shadowOf(form).setIsTaskRoot(false) // started from the product page, in its task
        editBoard(form, "Zomer")
        // The new board must hold exactly product 104, the product the picker was opened from.
        waitFor("the board") { table("boards").any { it["title"] == "Zomer" && it["products"] == listOf("104") } }
        // The form closes itself after saving, which returns to the product page underneath.
        waitFor("back on the product page") { form.isFinishing }
        // The favourites screen is opened from the first product page p.
        val favourites = open("favorites", p)
        waitFor("the boards") { texts(favourites).contains("Zomer") }
        click(favourites.window.decorView, "Zomer")
        waitFor("the board's product") { texts(favourites).contains("€60,00") }
    }

    @Test
    fun ownBoardIsRenamedThenDeleted() {
        // One board of the logged-in member holding one product; the rename and the deletion both
        // act on this row.
        backend.store()["boards"] = mutableListOf(mutableMapOf("id" to "950", "user_id" to "1", "title" to "Zomer", "products" to mutableListOf("103")))
        val home = open("favorites") as HomeActivity
        // The overflow button is looked up again on each call, so a view from before the rename is
        // never reused.
        val overflow = { waitFor("the board") { all(home.window.decorView).any { it.id == R.id.overflow && it.isShown } }; all(home.window.decorView).first { it.id == R.id.overflow && it.isShown }.click() }
        overflow()
        click(dialog(), "Bewerken")
        editBoard(home, "Winter")
        waitFor("the new title") { table("boards").single()["title"] == "Winter" }
        overflow()
        click(dialog(), "Verwijderen")
        // Deleting needs the confirmation dialog's OK.
        click(dialog(), "OK")
        waitFor("the board gone") { table("boards").isEmpty() }
    }

    @Test
    fun mentionPickedFromTheDropdownIsSentAsTheUsersId() {
        val home = openComments()
        // Completes "@Br" with the first offered member and appends "ship?" after the inserted
        // name.
        mention(home, "@Br").text.append("ship?")
        home.findViewById<View>(R.id.send_message)!!.click()
        waitFor("the comment with the mentioned name") { texts(home).contains("@Bram ship?") } // her own: without her name above it
        // The screen shows the name, while the stored message puts @[2], the member's id, in its
        // place.
        assertEquals("@[2] ship?", table("comments").single()["message"])
    }

    @Test
    fun sellerCountersAReceivedBid() {
        storeBid()
        // The seller logs in and opens the received bid.
        val home = openBid("bram", "received", "Wacht op de verkoper")
        counter(home, "14")
        waitFor("the counteroffer") { texts(home).containsAll(listOf("De verkoper deed een tegenbod", "€14,00")) }
        // The counter of 14 euros is stored as 1400 in the bid row's counter field.
        assertEquals(1400, (table("bids").single()["counter"] as Number).toInt())
    }

    @Test
    fun buyerAcceptsTheCounterofferAndFindsItInTheCart() {
        // The bid starts as COUNTERED with a counter of 1400.
        storeBid("counter" to 1400, "status" to "COUNTERED")
        val home = openBid("anna", "placed", "De verkoper deed een tegenbod")
        click(home.window.decorView, "Tegenbod accepteren")
        click(dialog(), "Accepteren")
        waitFor("the accepted bid") { texts(home).containsAll(listOf("Bod geaccepteerd", "Betalen")) }
        // Accepting puts the product id into the buyer's cart list.
        assertEquals(listOf("103"), backend.user("anna")!!["cart"])
    }

    @Test
    fun bundleBidOnTwoProductsOfOneSeller() {
        // Both products are picked, on the rotated bundle screen.
        val home = openBundle()
        waitFor("the estimated shipping") { texts(home).contains("€5,00") }
        home.findViewById<UWFormPriceInput>(R.id.input_bid)!!.setValue("40")
        click(home.window.decorView, "Bod plaatsen")
        // A bundle bid shows the conditions dialog straight after Bod plaatsen.
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains(CONDITIONS))
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.positiveButton)?.click() // the bid conditions, once
        waitFor("the bids placed") { home.fragment is MyBidsFragment && texts(home).contains("Wacht op de verkoper") }
        assertTrue(texts(home).containsAll(listOf("Geplaatst", "Ontvangen"))) // the tabs
        // One bid row covers both products, in the order 103 then 104.
        assertEquals(listOf("103", "104"), table("bids").single()["product_ids"])
    }

    // ---- rules the bids rest on

    @Test
    fun counterofferAboveThePriceShowsTheServersMessage() {
        storeBid()
        // The server refuses the counter of 20 euros with the message below.
        counter(openBid("bram", "received", "Wacht op de verkoper"), "20")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Een tegenbod ligt tussen het bod en de prijs" }
        // A refused counter leaves the bid OPEN.
        assertEquals("OPEN", table("bids").single()["status"])
    }

    @Test
    fun withdrawnBidOffersNoFurtherStep() {
        storeBid()
        val home = openBid("anna", "placed", "Wacht op de verkoper")
        // The first Intrekken is the button on the bid screen; the second is the one in the
        // confirmation dialog.
        click(home.window.decorView, "Intrekken")
        click(dialog(), "Intrekken")
        // The withdraw button must be gone once the status changes.
        waitFor("the withdrawn bid") { texts(home).contains("Bod ingetrokken") && !texts(home).contains("Intrekken") }
        assertEquals("WITHDRAWN", table("bids").single()["status"])
    }

    @Test
    fun bundleBidBelowFortyPercentShowsTheServersMessage() {
        val home = openBundle()
        // 20 euros for the pair is below the minimum the server allows.
        home.findViewById<UWFormPriceInput>(R.id.input_bid)!!.setValue("20")
        click(home.window.decorView, "Bod plaatsen")
        // Accepts the conditions dialog if one shows; the ?. calls do nothing if there is no
        // dialog or button.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.positiveButton)?.click()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Je bod is lager dan het minimum" }
        // Neither an absent nor an empty bids table may hold a row.
        assertTrue(table("bids").isEmpty())
    }

    @Test
    fun commentsOfTwoMembersShowEachOnesNameSideAndCloset() {
        // One comment by member 3, then one five minutes later by the seller, member 2, both on
        // product 103.
        backend.store()["comments"] = mutableListOf(
            mutableMapOf("id" to "1", "product_id" to "103", "user_id" to "3", "message" to "Is it still available?", "timestamp" to "2020-12-01 10:00:00"),
            mutableMapOf("id" to "2", "product_id" to "103", "user_id" to "2", "message" to "Yes, it is", "timestamp" to "2020-12-01 10:05:00"))
        val home = openComments() as HomeActivity
        // Each comment view shows the author's name, a line break, then the message.
        val chloe = "Chloé\nIs it still available?"
        waitFor("both comments with their names") { texts(home).containsAll(listOf(chloe, "Bram\nYes, it is")) }
        // The bubble is the parent of the comment's text view; its LinearLayout gravity decides
        // which side it sits on.
        fun bubble(text: String) = views(home.window.decorView).first { it is TextView && it.text.toString() == text }.parent as View
        // the seller's comment on the left, the other member's on the right
        assertEquals(listOf(Gravity.RIGHT, Gravity.LEFT), listOf(chloe, "Bram\nYes, it is").map { (bubble(it).layoutParams as LinearLayout.LayoutParams).gravity })
        // The profile picture in the other member's bubble opens that member's closet.
        bubble(chloe).findViewById<View>(R.id.img_profile)!!.click()
        waitFor("chloé's closet") { home.fragment is ClosetFragment && texts(home).containsAll(listOf("Chloé", "Volgen")) }
    }

    @Test
    fun bidsKeepTheirCents() {
        (table("products").first { it["id"] == "103" } as MutableMap<String, Any?>).putAll(mapOf("price" to 23.5, "minimum_bid" to 15.5))
        val p = openProduct("103")
        // With price 23.50 and minimum 15.50, the dialog explains the range, and 15.25 is refused
        // as below the minimum.
        bid(p, "15.25", explained = "Doe een bod tussen €15,50 en €23,50")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Je bod is lager dan het minimum" }
        bid(p, "16.75")
        waitFor("the confirmation") { dialogTexts(ShadowDialog.getLatestDialog()).contains("Bod verstuurd") }
        // 16.75 euros is stored as 1675 in the bid, while the product's highest_bid keeps euros.
        assertEquals(1675, (table("bids").single()["amount"] as Number).toInt())
        assertEquals(16.75, (table("products").first { it["id"] == "103" }["highest_bid"] as Number).toDouble(), 0.0)
        // the product page opened anew tells the next bid's minimum, as the server holds it
        bid(openProduct("103", p), "17", explained = "Doe een bod tussen €16,75 en €23,50")
        waitFor("the next bid") { table("bids").size == 2 }
    }

    @Test
    fun bidsTabIsSwitchedByATouch() {
        val home = open("bids/placed") as HomeActivity
        waitFor("the bids' tabs") { home.fragment is MyBidsFragment && texts(home).contains("Ontvangen") }
        val tab = all(home.window.decorView).first { it.isShown && (it as? TextView)?.text == "Ontvangen" }
        // The centre of the tab in window coordinates. For example, a tab at (160, 80) that is 160
        // by 48 is touched at (240, 104).
        val at = IntArray(2).also { tab.getLocationInWindow(it) }.let { (x, y) -> floatArrayOf(x + tab.width / 2f, y + tab.height / 2f) }
        // A down and an up at the same point and time 0, sent through the activity so the normal
        // touch dispatch reaches the tab.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { home.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0], at[1], 0)) }
        waitFor("the tap") { true }
        // Page 1 is the Ontvangen tab's page.
        assertEquals(1, home.findViewById<ViewPager>(R.id.view_pager)!!.currentItem)
    }

    @Test
    fun wordsBeforeAMentionStay() {
        val home = openComments()
        // The words typed before the @ stay as they are; only the @ token is completed.
        mention(home, "Vraag voor @Fin").text.append("welke maat?")
        home.findViewById<View>(R.id.send_message)!!.click()
        waitFor("the comment with the name") { texts(home).contains("Vraag voor @Finn welke maat?") }
        // Stored form: the words, then @[6] for the completed member, then the rest of the
        // message.
        assertEquals("Vraag voor @[6] welke maat?", table("comments").single()["message"])
    }

    @Test
    fun memberWhoReadsEnglishSeesTheProductPageInEnglish() {
        // The seller's language is set to en before logging in. The test navigates directly rather
        // than through open, which would log in the default member.
        backend.user("bram")!!["language"] = "en"
        Navigation.navigate(Uri.parse("https://fenneto.com/nl/product/100"), logIn("bram", "bram-pass"))
        val p = follow()
        waitFor("the product in English") { texts(p).containsAll(listOf("More from this closet", "Save to favourites", "No comments yet")) }
    }
}
