/*
 * Drives the settings screens of HomeActivity from start to finish under Robolectric, and checks
 * both what the screen shows and what the fake backend stores afterwards. Each test logs a user in
 * through openSettings and then acts through small helpers. click and pick tap a view and drain
 * the main looper, edit fills a SettingFragment's fields and saves, item scrolls a Groupie list to
 * its first matching row, and see waits for a text. Several tests first change the backend's
 * "addresses" or "account_service_points" lists, so the screens load that prepared data. Most
 * checks poll through waitFor or see, because results show up only after the looper has run.
 */
package com.fenneto.app.settings

import com.fenneto.app.AppTest
import com.fenneto.app.activities.feed.FeedActivity
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.fragment.settings.SettingsFragment
import com.fenneto.app.navigation.drawermenu.ItemType
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.checkItems
import com.afollestad.materialdialogs.list.getRecyclerView
import com.fenneto.app.fragment.settings.SettingFragment
import com.fenneto.app.view.UWTextInputLayout
import org.junit.Assert.assertEquals
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.view.IconicsImageView
import org.junit.Assert.assertTrue
import androidx.recyclerview.widget.RecyclerView
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import com.fenneto.app.fragment.settings.AddressItem
import com.fenneto.app.fragment.VerifyPhoneNumberCodeFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import org.junit.Test
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import com.afollestad.materialdialogs.customview.getCustomView
import com.fenneto.app.CallbackActivity
import com.fenneto.app.data.providers.Theme
import com.fenneto.app.fragment.addpickuppoint.AddPickUpPointFragment
import com.fenneto.app.fragment.settings.BuyerPickupItem
import com.fenneto.app.fragment.settings.ServicePointItem
import com.fenneto.app.fragment.settings.ShipperEnableFragment
import com.fenneto.app.items.ShipperItem
import com.fenneto.app.navigation.Navigation
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf

/** Settings, addresses, delivery options, phone verification, reached from the drawer's Settings */
class SettingsJobsTest : AppTest() {

    /** [user] logs in and opens Settings from the drawer */
    private fun openSettings(user: String): HomeActivity {
        // The password follows the "<user>-pass" pattern. The cast expects the login to land on
        // the feed, so any other first screen throws ClassCastException here.
        val feed = logIn(user, "$user-pass") as FeedActivity
        openFromDrawer(feed, ItemType.SETTINGS)
        // This waits until the container holds SettingsFragment before returning, so that callers'
        // taps by text or id reach the settings rows and not a screen that is still loading.
        return (follow() as HomeActivity).also { home -> waitFor("settings") { screen(home) is SettingsFragment } }
    }

    /**
     * Returns null while the container is empty, so `is` checks by callers stay false, and `!!` on
     * the result throws.
     */
    private fun screen(home: HomeActivity) = home.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun click(home: HomeActivity, id: Int) {
        home.findViewById<View>(id)!!.click()
        // Draining the main looper runs the work the click posted before the test reads the screen
        // or store again.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Returns only the most recent dialog, and the cast throws when that dialog is a
     * BottomSheetDialog or another plain dialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    /** Taps the [index]th item of the dialog's list */
    private fun pick(index: Int) = dialog().getRecyclerView().run {
        // A RecyclerView binds holders only near the visible rows, so without the scroll
        // findViewHolderForAdapterPosition can return null and the `!!` below would throw.
        scrollToPosition(index)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        findViewHolderForAdapterPosition(index)!!.itemView.click()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Opens the setting [title], types [values] into its fields (primary, secondary, tertiary) and submits */
    private fun edit(home: HomeActivity, title: String, vararg values: String?) {
        tap(home, title)
        waitFor("the setting") { screen(home) is SettingFragment }
        // Values match the fields by position. A null skips its field and leaves that field's
        // current text, and a fourth value would throw IndexOutOfBoundsException.
        val fields = listOf(R.id.primary_field, R.id.secondary_field, R.id.tertiary_field)
        values.forEachIndexed { i, v -> v?.let { home.findViewById<UWTextInputLayout>(fields[i])!!.setText(it) } }
        // Buttons are found by their Dutch text, so these helpers depend on the app starting in
        // Dutch.
        tap(home, "Opslaan")
    }

    /**
     * Reads the live backend record, so asserts see every change the app's requests made, and `!!`
     * fails for an unknown user.
     */
    private fun anna() = backend.user("anna")!!

    /** Waits until the screen shows [text] */
    private fun see(home: HomeActivity, text: String) = runCatching { waitFor(text) { texts(home).contains(text) } }
            .onFailure { println("DBG " + screen(home) + texts(home) + ShadowToast.getTextOfLatestToast() + anna()); throw it }.getOrNull()

    /** The screen's list */
    private fun list(home: HomeActivity) = screen(home)!!.requireView() as RecyclerView

    /** The view of the first item of [list] that [match]es, the list scrolled to it as the user does (where it stands once a late answer's rows are in) */
    private fun item(list: RecyclerView, match: (Item<*>) -> Boolean): View {
        // The list must be backed by a Groupie GroupAdapter, or the cast throws.
        val groups = list.adapter as GroupAdapter<*>
        // first throws NoSuchElementException when no item matches. Because this is a function,
        // each call looks the index up again.
        fun position() = (0 until groups.itemCount).first { match(groups.getItem(it)) }
        list.scrollToPosition(position())
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The index is looked up again after the scroll, so rows inserted meanwhile by a late
        // answer still lead to the matching item's current position.
        return list.findViewHolderForAdapterPosition(position())!!.itemView
    }

    /** From the addresses, a new address's form, its postal code and house number typed */
    private fun newAddress(home: HomeActivity, postalCode: String, number: String) {
        // The "new address" row uses the same layout as saved addresses but is not an AddressItem,
        // which is the only thing that tells it apart here.
        item(list(home)) { it !is AddressItem && it.layout == R.layout.item_locations_address }.click()
        waitFor("the address form") { screen(home) is com.fenneto.app.fragment.address.AddressFragment }
        val form = screen(home)!!.requireView().findViewById<ViewGroup>(R.id.container)!!
        // Form children are taken by index: child 2 holds the postal code and child 3 the house
        // number. Reordering the form's rows breaks these lookups.
        form.getChildAt(2).findViewById<EditText>(R.id.editText)!!.setText(postalCode)
        form.getChildAt(3).findViewById<EditText>(R.id.editText)!!.setText(number)
    }

    @Test
    fun settingsAreSavedAndShownAgain() {
        val home = openSettings("anna")
        // Each row shows its title over its value, the switches and buttons their words
        assertTrue(texts(home).containsAll(listOf("Geboortedatum", "Taal en land", "Vakantiemodus", "Ik verkoop nu niet", "E-mailvoorkeuren", "Meldingsvoorkeuren")))
        // The secondary field is left untouched, so the name shown next joins the new first name
        // with the last name already stored.
        edit(home, "Persoonlijke gegevens", "Anneke", null, "Anneke V.")
        see(home, "Anneke de Vries")
        tap(home, "Maten")
        // checkItems adds index 3 to the choice already checked. The store then holds "M,S",
        // comma-joined, while the row shows "M S".
        dialog().checkItems(intArrayOf(3))
        dialog().getActionButton(WhichButton.POSITIVE).click()
        see(home, "M S")
        // The final assert expects holiday true, so this single toggle means it starts off.
        click(home, R.id.switch_holiday)
        tap(home, "Taal en land")
        // pick reads the latest dialog each time, so the second call picks from whichever list the
        // first choice opened, giving "English, Belgium".
        pick(2)
        pick(1)
        see(home, "English, Belgium")
        // The rows' titles change language with their values
        see(home, "Not given")
        assertTrue(texts(home).containsAll(listOf("Phone number", "Language and country")) && !texts(home).contains("Telefoonnummer"))
        // Each key is read from the backend record, so this checks what was saved, not just what
        // is shown.
        assertEquals(listOf("Anneke", "Anneke V.", "M,S", true, "en", "BE"), listOf("first_name", "display_name", "size", "holiday", "language", "country").map { anna()[it] })
    }

    @Test
    fun aBirthdayNotGivenYetIsPicked() {
        anna()["birthday"] = "0000-00-00" // the old site's "not given"
        val home = openSettings("anna")
        tap(home, "Geboortedatum")
        // DatePicker months are zero-based, so the month 4 passed here is stored as "05".
        dialog().getCustomView().findViewById<DatePicker>(R.id.date_picker).updateDate(1990, 4, 17)
        dialog().getActionButton(WhichButton.POSITIVE).click()
        see(home, "17 mei 1990")
        assertEquals("1990-05-17", anna()["birthday"])
    }

    @Test
    fun addressesAreMarkedDefaultDeletedAndFormatChecked() {
        // The cast list is the backend's own store, so rows added here are served to the app and
        // the app's edits show up here.
        val addresses = backend.store()["addresses"] as MutableList<MutableMap<String, Any?>>
        // A second, non-default address for user "1" gives the test a row whose star can be set.
        addresses.add(mutableMapOf("id" to "503", "user_id" to "1", "name" to "Anna de Vries", "street_name" to "Oudegracht", "house_number" to "5",
                "postal_code" to "3512 JE", "city" to "Utrecht", "country" to "NL", "is_default" to false))
        val home = openSettings("anna")
        click(home, R.id.setting_addressses)
        see(home, "Oudegracht 5, Utrecht")
        item(list(home)) { (it as? AddressItem)?.addressId == "503" }.findViewById<View>(R.id.favoriteIcon)!!.click()
        // The default is checked in the store rather than on screen, because the star's change
        // alone does not prove the request was made.
        waitFor("the default") { addresses.first { it["id"] == "503" }["is_default"] == true }
        item(list(home)) { (it as? AddressItem)?.addressId == "502" }.click()
        // The delete button lives in the dialog's window, so the tap searches that decor view, not
        // the activity.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Verwijderen")
        waitFor("the deletion") { addresses.none { it["id"] == "502" } }
        assertTrue(!texts(home).contains("Prinsengracht 263, Amsterdam"))
        // A new address: the postal code and number are checked and completed
        newAddress(home, "3512 JE", "7")
        see(home, "Oudegracht 7, 3512 JE Utrecht")
        // The first tap opens the country list from the form's country row, and the second picks
        // the entry inside that dialog.
        tap(home, "Nederland") // the country, picked from its list
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Nederland")
        tap(home, "Opslaan")
        see(home, "Oudegracht 7, Utrecht")
        // The new address is expected to be the store's last entry and to be saved as the default.
        assertEquals(listOf("Oudegracht", "7", "Utrecht", true), addresses.last().let { a -> listOf("street_name", "house_number", "city", "is_default").map { a[it] } })
    }

    @Test
    fun aPostalCodeTheLookUpDoesNotKnowIsCompletedByHand() {
        val home = openSettings("finn")
        click(home, R.id.setting_addressses)
        // The lookup knows no street for this postal code, so the form offers manual entry.
        newAddress(home, "9999 ZZ", "14")
        see(home, "Geen adres gevonden bij deze postcode")
        tap(home, "Vul het adres zelf in")
        // Each field gets focus before its text is set, in list order: street first, then city.
        listOf(R.id.streetNameEditText to "Kerkstraat", R.id.cityEditText to "Zwolle").forEach { (id, text) ->
            home.findViewById<EditText>(id)!!.apply { requestFocus(); setText(text) }
        }
        tap(home, "Opslaan")
        see(home, "Kerkstraat 14, Zwolle")
        // The expected user_id is the logged-in user's id in the fake backend, so this checks that
        // the address went to the right account.
        assertEquals(listOf("6", "Kerkstraat", "14", "9999 ZZ", "Zwolle"), (backend.store()["addresses"] as List<Map<String, Any?>>).last().let { a ->
            listOf("user_id", "street_name", "house_number", "postal_code", "city").map { a[it] } })
    }

    @Test
    fun thePhoneNumberIsVerifiedWithTheSmsCode() {
        val home = openSettings("anna")
        tap(home, "Telefoonnummer")
        // The national number loses its leading 0 and gains the 31 prefix: 0687654321 becomes
        // 31687654321 in the store and +31687654321 on screen.
        home.findViewById<UWTextInputLayout>(R.id.phone_input)!!.setText("0687654321")
        tap(home, "Code versturen")
        waitFor("the code screen") { screen(home) is VerifyPhoneNumberCodeFragment }
        // The code is read from what the backend holds for this user, so the test does not depend
        // on how that code is made.
        home.findViewById<EditText>(R.id.hidden_edit_text)!!.setText(anna()["sms_code"] as String)
        tap(home, "Code bevestigen")
        see(home, "+31687654321")
        assertEquals(listOf("31687654321", true), listOf(anna()["phone"], anna()["phone_verified"]))
    }

    @Test
    fun aTakenUsernameAndAWrongCodeShowTheServersMessage() {
        val home = openSettings("anna")
        // The username belongs to another test user, so the server refuses it and the app shows
        // the server's message as a toast.
        edit(home, "Gebruikersnaam", "bram")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Deze gebruikersnaam is al bezet" }
        // Backing out of the refused setting should return to the settings list before the phone
        // steps.
        home.onBackPressed()
        waitFor("settings") { screen(home) is SettingsFragment }
        click(home, R.id.setting_phone)
        // Submitting without typing sends the number already stored.
        click(home, R.id.submitbutton)
        waitFor("the code screen") { screen(home) is VerifyPhoneNumberCodeFragment }
        // A non-digit code is expected to be refused with the server's message.
        home.findViewById<EditText>(R.id.hidden_edit_text)!!.setText("12345x")
        click(home, R.id.submitbutton)
        waitFor("the wrong code") { ShadowToast.getTextOfLatestToast() == "Deze code klopt niet" }
        // After both refusals, username and phone are unchanged and phone_verified stays null.
        assertEquals(listOf("anna", "0612345678", null), listOf(anna()["username"], anna()["phone"], anna()["phone_verified"]))
    }

    @Test
    fun anEmailAddressAlreadyTakenIsCorrectedAndSaved() {
        val home = openSettings("anna")
        edit(home, "E-mail", "bram@closetly.example")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Dit e-mailadres is al geregistreerd" }
        // After the refusal the form stays open, so the same primary field is corrected and saved
        // again.
        home.findViewById<UWTextInputLayout>(R.id.primary_field)!!.setText("anna.vries@closetly.example")
        tap(home, "Opslaan")
        waitFor("the new address") { anna()["email"] == "anna.vries@closetly.example" }
    }

    @Test
    fun aSettingTurnedAwayFromLeadsBackToTheSettings() {
        val home = openSettings("anna")
        tap(home, "Gebruikersnaam")
        waitFor("the setting") { screen(home) is SettingFragment }
        // rotate returns the recreated activity. The old reference points at the destroyed one, so
        // every later step uses turned.
        val turned = rotate(home) as HomeActivity // the setting's listeners are gone with the old screen
        turned.onBackPressed()
        // Waiting for a row title as well as the fragment checks that the list is filled, not just
        // attached.
        waitFor("settings") { screen(turned) is SettingsFragment && texts(turned).contains("Persoonlijke gegevens") }
    }

    /** The shippers' list of the delivery options, once loaded, and the switch of [code] (BUYER_PICKUP: buyer pickup) */
    private fun shipper(home: HomeActivity, code: String): SwitchCompat {
        // More than two rows is taken as the sign that the shippers have loaded.
        waitFor("the shippers") { screen(home) is ShipperEnableFragment && (screen(home)!!.requireView() as RecyclerView).adapter!!.itemCount > 2 }
        // The buyer-pickup row is a BuyerPickupItem with no shipper code, so the "BUYER_PICKUP"
        // value chooses it by type.
        return item(list(home)) { (it as? ShipperItem)?.code == code || it is BuyerPickupItem && code == "BUYER_PICKUP" }.findViewById(R.id.checkBox)!!
    }

    @Test
    fun pickUpPointsAreAddedMarkedDefaultAndRemoved() {
        val points = backend.store()["account_service_points"] as MutableList<MutableMap<String, Any?>>
        val home = openSettings("anna")
        click(home, R.id.setting_shipper_enable)
        // DHL on: anna has no DHL pick-up point yet, the app asks for one
        shipper(home, "DHL").click()
        // The safe cast allows for the latest dialog being null or of another type until the
        // question appears.
        waitFor("the pick-up point question") { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true }
        // The positive button sits inside the custom view, not among the dialog's action buttons.
        dialog().getCustomView().findViewById<View>(R.id.positiveButton)!!.click()
        waitFor("the pick-up point form") { screen(home) is AddPickUpPointFragment && (screen(home)!!.requireView() as RecyclerView).adapter!!.itemCount == 1 }
        list(home).getChildAt(0).findViewById<UWTextInputLayout>(R.id.name)!!.setText("Anna de Vries")
        list(home).getChildAt(0).findViewById<UWTextInputLayout>(R.id.postalCode)!!.setText("3512 JE")
        // Name and postal code are filled before the switch is clicked, and only then is the
        // nested list of points awaited.
        list(home).getChildAt(0).findViewById<View>(R.id.enableShipperSwitch)!!.click()
        val found = list(home).getChildAt(0).findViewById<RecyclerView>(R.id.recyclerView)!!
        // This waits until the first nested row is bound with its name view, meaning the points
        // have arrived.
        waitFor("the pick-up points") { found.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.pickUpPointName) != null }
        assertTrue(texts(home).contains("DHL ServicePoint Albert Heijn"))
        found.findViewHolderForAdapterPosition(0)!!.itemView.click()
        // frames pass as the user waits: the list's change animation shows the reloaded switch
        frames(home, "DHL on") { screen(home) is ShipperEnableFragment && anna()["enabled_shippers"] == listOf("3") && shipper(home, "DHL").isChecked }
        // The new point is the store's last entry, with service point "2" and marked default.
        assertEquals(listOf("2", "Anna de Vries", true), points.last().let { p -> listOf("service_point", "user_full_name", "is_default").map { p[it] } })
        shipper(home, "DHL").click()
        // Switching the shipper off empties the user's enabled_shippers in the store.
        waitFor("DHL off") { anna()["enabled_shippers"] == emptyList<Any>() }
        // A second point: it becomes the default, the first is removed
        points.add(mutableMapOf("id" to "602", "user_id" to "1", "service_point" to "1", "user_full_name" to "Anna de Vries", "is_default" to false))
        home.onBackPressed()
        waitFor("settings") { screen(home) is SettingsFragment }
        click(home, R.id.setting_addressses)
        // Service points are listed among the addresses, so the second point shows up on this
        // screen.
        see(home, "Primera Centrum")
        // The first point is the default: its star shows filled, its sheet names the member who picks up, and offers no removal
        item(list(home)) { it is ServicePointItem && it.addressId != "602" }.findViewById<IconicsImageView>(R.id.favoriteIcon)!!.apply {
            // The default point's star is the filled faw_star1 icon and is drawn at a real size,
            // wider and taller than one pixel.
            assertEquals(listOf(FontAwesome.Icon.faw_star1, true), listOf(icon?.icon, width > 1 && height > 1))
        }
        item(list(home)) { it is ServicePointItem && it.addressId != "602" }.click()
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).apply {
            // The default point's sheet shows the member's name and hides the secondary button, so
            // the default cannot be removed from here.
            assertEquals(listOf("Anna de Vries", false), listOf(findViewById<TextView>(R.id.primaryContent)!!.text.toString(), findViewById<View>(R.id.secondaryButton)!!.isShown))
        }.dismiss()
        item(list(home)) { (it as? ServicePointItem)?.addressId == "602" }.findViewById<View>(R.id.favoriteIcon)!!.click()
        // Filtering keeps the store's insertion order: the first point is now false and the added
        // one true.
        waitFor("the default") { points.filter { it["user_id"] == "1" }.map { it["is_default"] } == listOf(false, true) }
        item(list(home)) { it is ServicePointItem && it.addressId != "602" }.click()
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.secondaryButton)!!.click()
        // Once it is no longer the default, the first point's sheet offers the secondary button,
        // which removes it.
        waitFor("the removal") { points.filter { it["user_id"] == "1" }.map { it["id"] } == listOf("602") }
    }

    @Test
    fun buyerPickupIsSwitchedAndShownToABuyerNearby() {
        val addresses = backend.store()["addresses"] as MutableList<MutableMap<String, Any?>>
        // Both homes were located before: anna's and bram's new one, a kilometre apart in Amsterdam
        addresses.first { it["id"] == "502" }["location"] = mapOf("latitude" to 52.3752, "longitude" to 4.8840)
        // Clearing address 500's default flag leaves the 504 record added next as the one marked
        // default.
        addresses.first { it["id"] == "500" }["is_default"] = false
        addresses.add(mutableMapOf("id" to "504", "user_id" to "2", "name" to "Bram Peeters", "street_name" to "Damrak", "house_number" to "1",
                "postal_code" to "1012 LG", "city" to "Amsterdam", "country" to "NL", "is_default" to true, "location" to mapOf("latitude" to 52.376, "longitude" to 4.897)))
        val home = openSettings("anna")
        click(home, R.id.setting_shipper_enable)
        // Switches buyer pickup on by confirming the question's primary button, then waits for the
        // stored flag and for the dialog to close.
        fun switchOn() {
            shipper(home, "BUYER_PICKUP").click()
            waitFor("the home address question") { ShadowDialog.getLatestDialog()?.isShowing == true }
            dialog().getCustomView().findViewById<View>(R.id.primaryButton)!!.click()
            waitFor("buyer pickup on") { anna()["buyer_pickup"] == true && ShadowDialog.getLatestDialog()?.isShowing == false }
        }
        // The question's second button cancels: buyer pickup stays off
        shipper(home, "BUYER_PICKUP").click()
        waitFor("the home address question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Cancel is tapped inside the dialog's window, not the activity.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Annuleren")
        waitFor("the question closed") { ShadowDialog.getLatestDialog()?.isShowing == false && !shipper(home, "BUYER_PICKUP").isChecked && anna()["buyer_pickup"] != true }
        switchOn()
        shipper(home, "BUYER_PICKUP").click()
        // The wait also needs the switch to be enabled again before the next click.
        waitFor("buyer pickup off") { anna()["buyer_pickup"] == false && shipper(home, "BUYER_PICKUP").isEnabled }
        switchOn()
        // bram, a kilometre away, may pick anna's dress up
        Navigation.navigate(Uri.parse("https://fenneto.com/nl/product/100"), logIn("bram", "bram-pass"))
        val product = follow()
        // Buyer pickup is offered only if the seller's setting and both stored locations reached
        // the product page.
        waitFor("the pick-up") { texts(product).contains("Ophalen in Amsterdam") }
    }

    @Test
    fun theThemeIsSavedAppliedAndTheAppRestarts() {
        val home = openSettings("anna")
        click(home, R.id.setting_theme)
        // The dialog rows follow Theme.values() order, so the index stays right if the enum is
        // reordered.
        pick(Theme.values().indexOf(Theme.NIGHT))
        // Choosing NIGHT both saves the theme and sets AppCompat's default night mode to
        // MODE_NIGHT_YES.
        assertEquals(listOf(Theme.NIGHT, AppCompatDelegate.MODE_NIGHT_YES), listOf(Theme.getTheme(), AppCompatDelegate.getDefaultNightMode()))
        // The restart goes through CallbackActivity, where the closure check stands
        assertEquals(CallbackActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
