/*
 * Drives the selling flows under Robolectric: adding a product through the multi-step
 * AddProductFragment, editing, deleting, reactivating, putting products in an outlet, and
 * promoting a closet. Each test logs in and opens a screen from a handler URL through open(), then
 * acts with click and type. It waits with waitFor on either the screen texts or the form's private
 * state, which state() reads by reflection. Results are checked against the rows in
 * backend.store(), where product prices are euros while the form state and closet lookups use
 * cents. The @After drain lets late answers land before the next test starts.
 */
package com.fenneto.app.sell

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.fenneto.app.AppTest
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.addproduct.AddProductFragment
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.AddProductHandler
import com.fenneto.app.navigation.pathhandlers.AddToOutletHandler
import com.fenneto.app.navigation.pathhandlers.EditProductHandler
import com.fenneto.app.navigation.pathhandlers.UserHandler
import com.fenneto.app.navigation.pathhandlers.ReactivateProductsHandler
import com.fenneto.app.fragment.ParcelTypeInfoFragment
import com.fenneto.app.fragment.ProductReactivateDiscountFragment
import com.fenneto.app.fragment.address.AddressFragment
import com.fenneto.app.fragment.ProductReactivateShareFragment
import com.fenneto.app.fragment.PromoteFragment
import com.fenneto.app.fragment.ShareLinkPlatformFragment
import com.fenneto.app.fragment.closet.ClosetFragment
import android.content.ClipboardManager
import android.content.Context
import com.fenneto.app.fragment.addtooutlet.OutletConfirmedFragment
import org.robolectric.shadows.ShadowToast
import com.fenneto.app.helpers.MiscHelper
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.shadows.ShadowDialog
import java.io.File
import org.robolectric.util.ReflectionHelpers
import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Sell: add a product through its steps; edit, delete and reactivate own products; outlet */
class SellJobsTest : AppTest() {

    // Answers still on their way (the closet's products) arrive while the user is signed in, not in the next test
    @After
    fun drain() = repeat(40) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Lists [v] and all its descendants depth first. A null root throws at v!!, so a missing view
     * fails here with a NullPointerException.
     */
    private fun all(v: View?): List<View> = listOf(v!!) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Clicks the shown text, as a finger on it would reach the nearest clickable view */
    private fun click(root: View, key: String) = tap(root, UWText.get(key) ?: key)

    /**
     * Only shown, non-blank TextView texts, in tree order. EditText is a TextView, so typed field
     * contents count too.
     */
    private fun texts(root: View) = all(root).filter { it.isShown && it is TextView && it.text.isNotBlank() }.map { (it as TextView).text.toString() }

    /**
     * Types into the first EditText inside [field], which may be the input itself or a wrapper
     * around it.
     */
    private fun type(field: View?, text: String) {
        val edit = all(field).first { it is EditText } as EditText
        // Robolectric lays text fields out 0 px high here, and Android lets no zero-sized view take focus
        ReflectionHelpers.setStaticField(View::class.java, "sCanFocusZeroSized", true)
        edit.requestFocus()
        // setText replaces the content, so an empty string clears the field, as the price check
        // does.
        edit.setText(text)
        waitFor("typing") { true }
    }

    /**
     * Reads the private subscription field by reflection and returns its state. Every step check
     * goes through here, so renaming that field or its type breaks them all.
     */
    private fun state(f: AddProductFragment) = (AddProductFragment::class.java.getDeclaredField("subscription")
        .apply { isAccessible = true }.get(f) as AddProductFragment.FragmentSubscription).state

    /**
     * The decor view of the most recently shown dialog.
     */
    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * Navigates from [home] to the URL and casts whatever follow() returns to HomeActivity, so
     * every handler opened here must land in that activity.
     */
    private fun open(home: Activity, url: android.net.Uri): HomeActivity {
        Navigation.navigate(url, home)
        return follow() as HomeActivity
    }

    /**
     * Writes a 40 by 40 JPEG at quality 90 into a new temp file, so the picker gets a real file
     * that the Image's path points at.
     */
    private fun picture(): Image {
        val file = File.createTempFile("dress", ".jpg")
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file.outputStream())
        return Image(file.path)
    }

    /** Opens the menu of the own product in the closet that shows [cents] as its price */
    private fun ownProductMenu(home: Activity, cents: Int) {
        // The price in cents is turned into display text by MiscHelper.formatPrice and matched
        // exactly against the shown texts. The first match wins if two products share a price.
        waitFor("the closet") { texts(home).contains(MiscHelper.formatPrice(cents)) }
        var item: View = all(home.window.decorView).first { it.isShown && it is TextView && it.text.toString() == MiscHelper.formatPrice(cents) }
        // Climbs from the price text to the row whose parent is the RecyclerView. If the text is
        // not inside one, the climb reaches the decor view, whose parent is not a View, and the
        // cast throws.
        while ((item.parent as View) !is androidx.recyclerview.widget.RecyclerView) item = item.parent as View
        // The row's R.id.favorite view is what opens its menu dialog here.
        item.findViewById<View>(R.id.favorite)!!.click()
        waitFor("the menu") { true }
    }

    @Test
    fun addProductThroughItsSteps() {
        // Logged in as member 1, who must be the product's seller in the final check.
        val home = open(logIn("anna", "anna-pass"), AddProductHandler.getUrl())
        val add = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as AddProductFragment
        val root = add.view!!
        waitFor("the product form") { state(add).step == AddProductFragment.Step.PRODUCT_FORM }
        // pictures: from the gallery
        all(root.findViewById<View>(R.id.photoContainer)).first { it.hasOnClickListeners() }.click()
        waitFor("photo overview") { true }
        // The picture is queued with the picker before the gallery entry is tapped, so it is ready
        // when that choice is made.
        ImagePicker.queue(picture())
        val fabs = all(home.window.decorView).filterIsInstance<com.getbase.floatingactionbutton.FloatingActionButton>()
        fabs.first { it is com.getbase.floatingactionbutton.AddFloatingActionButton }.click()
        fabs.first { it.title == "Kies uit galerij" }.click()
        // Done once the picture is in the state and has a cropped local file.
        waitFor("the picture") { state(add).photos.size == 1 && state(add).photos[0].croppedLocalFile != null }
        // Goes back from the photo overview to the form; the fragment must be resumed before its
        // views are clicked.
        home.onBackPressed()
        waitFor("back") { add.isResumed }
        // Category and subcategory are two dialogs in a row, while size and colour each need
        // gen_confirm to close.
        click(root, "gen_category"); click(dialog(), "Clothing")
        click(dialog(), "Dresses")
        click(root, "gen_size"); click(dialog(), "M"); click(dialog(), "gen_confirm")
        click(root, "gen_colors"); click(dialog(), "Red"); click(dialog(), "gen_confirm")
        // Gebruikt is plain text rather than a key, so click uses it unchanged.
        click(root, "Gebruikt")
        assertTrue(texts(root).containsAll(listOf("Nieuw", "Zo goed als nieuw", "Oorspronkelijke prijs", "Ik weet de oorspronkelijke prijs niet", "Merk", "Beschrijving", "Tags")))
        type(root.findViewById<View>(R.id.originalPriceInput), "49")
        type(root.findViewById<View>(R.id.brandInput), "Zara")
        type(root.findViewById<View>(R.id.descriptionInput), "Green summer dress")
        click(root, "add_product_go_to_pricing")
        // Any PRICE_ step except PRICE_LOADING counts, so the check holds whichever price form
        // loads.
        waitFor("pricing") { state(add).step.name.startsWith("PRICE_") && state(add).step != AddProductFragment.Step.PRICE_LOADING }
        assertTrue(texts(root).containsAll(listOf("Hoe werken biedingen?", "Biedingen toestaan")))
        type(root.findViewById<View>(R.id.priceInput), "20")
        // A price of 20 shows €18,00 under Jij ontvangt, and the figure follows each change of the
        // field.
        assertTrue(texts(root).containsAll(listOf("Jij ontvangt", "€18,00")))
        type(root.findViewById<View>(R.id.priceInput), "") // no price: nothing received
        assertTrue(texts(root).none { it == "Jij ontvangt" || it == "€18,00" })
        type(root.findViewById<View>(R.id.priceInput), "20")
        click(root, "add_product_go_to_parcel_type")
        waitFor("parcel form") { state(add).step == AddProductFragment.Step.PARCEL_FORM }
        // More than two children in the container means the parcel types have been added.
        waitFor("parcel types") { root.findViewById<ViewGroup>(R.id.container)!!.childCount > 2 }
        val parcels = root.findViewById<ViewGroup>(R.id.container)!!
        click(root, "Meer info") // each parcel type tells more on its own page
        waitFor("the parcel type's info") { home.supportFragmentManager.findFragmentById(R.id.fragment_container) is ParcelTypeInfoFragment }
        home.onBackPressed()
        waitFor("back") { add.isResumed }
        // The last parcel type row is chosen.
        parcels.getChildAt(parcels.childCount - 1).click()
        waitFor("the parcel type") { state(add).parcelType != null }
        click(root, "add_product_add_product")
        waitFor("the product added") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The product count at the moment the success dialog shows.
        val placed = (backend.store()["products"] as List<*>).size
        repeat(2) { // the member leaves the app and comes back while the dialog shows
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(home)
            // performResume is hidden, so it is called by reflection with its boolean and String
            // arguments. A platform with another signature makes this call throw.
            ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, home, "performResume",
                ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, false), ReflectionHelpers.ClassParameter.from(String::class.java, "back"))
            drain()
        }
        // Pausing and resuming while the dialog shows must not create another product.
        assertEquals(placed, (backend.store()["products"] as List<*>).size)
        val product = (backend.store()["products"] as List<Map<String, Any?>>).last()
        assertEquals(listOf("1", "Zara", 20.0, 49.0, "101", listOf("3"), listOf("3"), "2", "USED"), // prices kept in euros
            listOf(product["seller"], product["brand"], product["price"], product["original_price"], product["category"], product["sizes"], product["colors"], product["parcel_type"], product["condition"]))
        // The product's images are the uploaded filenames, in upload order.
        assertEquals(product["images"], (backend.store()["uploads"] as List<Map<String, Any?>>).map { it["filename"] })
        click(dialog(), "gen_go_to_closet")
        waitFor("the closet") { texts(home).contains(MiscHelper.formatPrice(1800)) }
    }

    @Test
    fun detailsWithoutPicturesSayWhatIsMissing() {
        val home = open(logIn("anna", "anna-pass"), AddProductHandler.getUrl())
        val add = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as AddProductFragment
        waitFor("the product form") { state(add).step == AddProductFragment.Step.PRODUCT_FORM }
        click(add.view!!, "add_product_go_to_pricing")
        // Going on with no photos shows the too-few-photos toast, and the form stays on its first
        // step.
        assertEquals(UWText.get("add_product_too_few_photos"), ShadowToast.getTextOfLatestToast())
        assertEquals(AddProductFragment.Step.PRODUCT_FORM, state(add).step)
    }

    /** The edit form's product step confirmed, then its price step: on to the parcel form */
    private fun toTheParcelForm(edit: AddProductFragment) {
        // Expects the form to be on its product step. Each click is followed by a wait on the
        // step, so the next button exists before it is clicked.
        click(edit.view!!, "add_product_go_to_pricing")
        waitFor("pricing") { state(edit).step.name.startsWith("PRICE_") && state(edit).step != AddProductFragment.Step.PRICE_LOADING }
        click(edit.view!!, "add_product_go_to_parcel_type")
        waitFor("the parcel form") { state(edit).step == AddProductFragment.Step.PARCEL_FORM }
    }

    @Test
    fun editOwnProduct() {
        val home = rotate(open(logIn("anna", "anna-pass"), EditProductHandler.getUrl("101"))) as HomeActivity // turned, the form loads the same product
        val edit = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as AddProductFragment
        val root = edit.view!!
        waitFor("the product") { state(edit).productId == "101" && state(edit).step == AddProductFragment.Step.PRODUCT_FORM }
        type(root.findViewById<View>(R.id.brandInput), "Levi Strauss")
        toTheParcelForm(edit)
        click(root, "add_product_confirm_edit")
        // Saving an edit returns to the closet.
        waitFor("the closet") { home.supportFragmentManager.findFragmentById(R.id.fragment_container) is com.fenneto.app.fragment.closet.ClosetFragment }
        assertEquals("Levi Strauss", backend.store().let { (it["products"] as List<Map<String, Any?>>).first { p -> p["id"] == "101" }["brand"] })
    }

    @Test
    fun aProductInACategoryWithoutSubcategoriesOpensForEditing() {
        (backend.store()["products"] as List<MutableMap<String, Any?>>).first { it["id"] == "101" }["category"] = "77" // Vintage has none
        val home = open(logIn("anna", "anna-pass"), EditProductHandler.getUrl("101"))
        val edit = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as AddProductFragment
        // Once loaded, the form shows the category name Vintage with no subcategory.
        waitFor("the product") { state(edit).productId == "101" && texts(edit.view!!).contains("Vintage") }
    }

    @Test
    fun anEditTheServerRefusesSaysWhyAndKeepsTheForm() {
        val home = open(logIn("anna", "anna-pass"), EditProductHandler.getUrl("101"))
        val edit = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as AddProductFragment
        val root = edit.view!!
        waitFor("the product") { state(edit).productId == "101" && state(edit).step == AddProductFragment.Step.PRODUCT_FORM }
        // The parcel form is reached while the product is still the member's; the seller is
        // changed only afterwards, so the save itself is refused.
        toTheParcelForm(edit)
        (backend.store()["products"] as List<MutableMap<String, Any?>>).first { it["id"] == "101" }["seller"] = "2" // meanwhile no longer hers
        click(root, "add_product_confirm_edit")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Dit product is niet van jou of bestaat niet meer" }
        // After the refusal the form goes back to its first step.
        waitFor("the form again") { state(edit).step == AddProductFragment.Step.PRODUCT_FORM }
    }

    @Test
    fun theExtraInfoStepOpensTheAddressTapped() {
        backend.user("anna")!!["kyc_status"] = "BASIC_INFO_REQUIRED" // anna has yet to give her IBAN
        val home = open(logIn("anna", "anna-pass"), EditProductHandler.getUrl("101"))
        val edit = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as AddProductFragment
        val root = edit.view!!
        waitFor("the product") { state(edit).productId == "101" && state(edit).step == AddProductFragment.Step.PRODUCT_FORM }
        click(root, "add_product_go_to_pricing")
        waitFor("the recommended price") { state(edit).step == AddProductFragment.Step.PRICE_RECOMMENDATION_FORM }
        // The recommended price form shows the currency sign and 25 as separate texts.
        assertTrue(texts(root).containsAll(listOf("Prijs (excl. verzending)", "€", "25")))
        click(root, "add_product_go_to_parcel_type")
        waitFor("the parcel form") { state(edit).step == AddProductFragment.Step.PARCEL_FORM }
        click(root, "add_product_confirm_edit")
        // With this account state, confirming leads to the extra info step asking for the IBAN
        // instead of saving.
        waitFor("the extra info") { state(edit).step == AddProductFragment.Step.EXTRA_INFO_FORM && texts(root).contains("Voeg je IBAN toe") }
        // Tapping the member's address line opens the address form.
        click(root, "Anna de Vries") // her address, to change it
        waitFor("the address form") { home.supportFragmentManager.findFragmentById(R.id.fragment_container) is AddressFragment }
    }

    @Test
    fun editFromTheClosetMenuLoadsTheProduct() {
        // Logged in as member 2, viewing their own closet.
        val home = open(logIn("bram", "bram-pass"), UserHandler.getUrl("2"))
        // 6000 cents identifies product 104.
        ownProductMenu(home, 6000)
        click(dialog(), "gen_edit")
        val edit = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as AddProductFragment
        waitFor("the product") { state(edit).productId == "104" && state(edit).step == AddProductFragment.Step.PRODUCT_FORM }
        // The form state keeps the price as 6000 cents, while products in the store keep euros;
        // photos are matched by filename.
        assertEquals(listOf("Dr. Martens", 6000, listOf("104-1.jpg")), state(edit).let { listOf(it.brand, it.price, it.photos.map { p -> p.filename }) })
        // The loaded brand must also be shown in the input.
        assertEquals("Dr. Martens", all(edit.view!!.findViewById<View>(R.id.brandInput)).filterIsInstance<EditText>().first().text.toString())
    }

    @Test
    fun deleteOwnProductFromTheCloset() {
        val home = open(logIn("anna", "anna-pass"), UserHandler.getUrl("1"))
        // 2500 cents picks product 101 in member 1's closet.
        ownProductMenu(home, 2500)
        click(dialog(), "closet_remove_product")
        click(dialog(), "gen_yes")
        waitFor("the deletion") { ShadowToast.getTextOfLatestToast() == UWText.get("closet_product_deleted") }
        assertEquals(null, (backend.store()["products"] as List<Map<String, Any?>>).firstOrNull { it["id"] == "101" })
    }

    @Test
    fun reactivateExpiredProduct() {
        // Opens the reactivation flow for product 150.
        val home = open(logIn("anna", "anna-pass"), ReactivateProductsHandler.getUrl("150"))
        val root = home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.view!!
        // The next button shows once the expired products are listed.
        waitFor("the expired products") { root.findViewById<View>(R.id.nextButton)!!.isShown }
        root.findViewById<View>(R.id.nextButton)!!.click()
        waitFor("the discount step") { home.supportFragmentManager.findFragmentById(R.id.fragment_container) is ProductReactivateDiscountFragment }
        // Pressing next already makes the product ACTIVE, before any discount is chosen.
        assertEquals("ACTIVE", (backend.store()["products"] as List<Map<String, Any?>>).first { it["id"] == "150" }["state"])
        // 25% off, then the share step shows the closet's short link, then back to the closet
        home.findViewById<View>(R.id.discount_25_percent)!!.click()
        click(home.window.decorView, "Volgende")
        waitFor("the share step") { home.supportFragmentManager.findFragmentById(R.id.fragment_container) is ProductReactivateShareFragment }
        // The short link carries the base58 form of member id 1, followed by ?b.
        assertEquals("https://shortlink.example/u/${MiscHelper.base58Encode(1)}?b", home.findViewById<TextView>(R.id.shareUrl)!!.text.toString())
        // After the 25 percent choice and Volgende, the stored price is 16.5 euros.
        assertEquals(16.5, ((backend.store()["products"] as List<Map<String, Any?>>).first { it["id"] == "150" }["price"] as Number).toDouble(), 0.0)
        click(home.window.decorView, "Klaar")
        waitFor("the closet") { home.supportFragmentManager.findFragmentById(R.id.fragment_container) is ClosetFragment }
    }

    @Test
    fun addProductsToTheNextOutlet() {
        val home = open(logIn("anna", "anna-pass"), AddToOutletHandler.getUrl())
        val root = home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.view!!
        // More than one child in this RecyclerView means the products have been bound.
        val list = root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
        waitFor("the products") { list.childCount > 1 }
        assertTrue(texts(list).toString(), texts(list).contains("€14,40")) // 18 euros less 20%
        // Tapping the -20% choice selects the product.
        click(list, "-20%")
        assertTrue(all(list).any { it.id == R.id.check && it.isShown && it.width > 0 }) // the product's selected mark
        click(root, "outlet_add_to_outlet")
        waitFor("the outlet confirmed") { home.supportFragmentManager.findFragmentById(R.id.fragment_container) is OutletConfirmedFragment }
        // Exactly one product gets an outlet, at 14.4 euros.
        assertEquals(14.4, ((backend.store()["products"] as List<Map<String, Any?>>).single { it["outlet"] != null }["price"] as Number).toDouble(), 0.0)
        assertTrue(texts(home.window.decorView).contains("Outlet"))
        click(home.window.decorView, "Naar mijn kledingkast")
        waitFor("the closet") { home.supportFragmentManager.findFragmentById(R.id.fragment_container) is ClosetFragment }
    }

    @Test
    fun promoteTheClosetByCopyingItsShareLink() {
        val home = open(logIn("anna", "anna-pass"), UserHandler.getUrl("1"))
        // The promotion entry appears once the closet has loaded.
        waitFor("the closet") { texts(home).contains(UWText.get("closet_promotion_title")) }
        click(home.window.decorView, "closet_promotion_title")
        waitFor("promote") { home.supportFragmentManager.findFragmentById(R.id.fragment_container) is PromoteFragment }
        // The promote screen also offers adding products to the outlet.
        assertTrue(texts(home.window.decorView).contains(UWText.get("outlet_add_to_outlet")))
        click(home.window.decorView, "gen_share")
        waitFor("share") { home.supportFragmentManager.findFragmentById(R.id.fragment_container) is ShareLinkPlatformFragment }
        // Each share choice must show by its localised text.
        assertTrue(texts(home.window.decorView).containsAll(listOf("share_copy_link", "gen_share_on_fb_2", "share_on_twitter", "share_on_whatsapp",
                "share_on_messenger", "share_other").map { UWText.get(it) }))
        click(home.window.decorView, "share_copy_link")
        // Reads the first clip item from the clipboard service.
        val clip = (home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        // The copied closet link ends in ?plcl, where the reactivation share used ?b.
        assertEquals("https://shortlink.example/u/${MiscHelper.base58Encode(1)}?plcl", clip)
        assertEquals(UWText.get("reactivation_link_copied"), ShadowToast.getTextOfLatestToast())
    }
}
