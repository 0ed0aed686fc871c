package com.fenneto.app.kyc

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import java.net.URL
import com.fenneto.app.activities.kycaccountlink.KYCAccountLinkActivity
import com.fenneto.app.AppTest
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.activities.kycaddressverification.KYCAddressVerificationActivity
import com.fenneto.app.activities.kycpersonalinfo.KYCBasicInfoActivity
import com.fenneto.app.activities.kycphotoid.KYCPhotoIDActivity
import com.fenneto.app.activities.updatestripeaccount.UpdateStripeAccountActivity
import com.fenneto.app.activities.verifystripeaccount.VerifyStripeAccountActivity
import com.fenneto.app.fragment.VerifyIdentityFragment
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.SettingsHandler
import com.fenneto.app.view.uwform.UWDatePicker
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import java.time.Duration

/** Identity verification with Stripe Connect, from settings' identity entry; Stripe's part is played by the backend stand-in */
class KycJobsTest : AppTest() {

    /** The settings of a logged-in user */
    private fun settings(user: String): HomeActivity {
        // The settings link is opened from the activity that logging in leaves. Waiting for the
        // identity row keeps the first tap from landing before the settings are laid out.
        Navigation.navigate(Uri.parse("https://fenneto.com/nl/settings"), logIn(user, "$user-pass"))
        return (follow() as HomeActivity).also { home -> waitFor("the settings") { home.findViewById<View>(R.id.setting_identity) != null } }
    }

    /** The identity row of the settings: the verify-identity screen, which asks the server what to ask for */
    private fun verifyIdentity(home: HomeActivity): VerifyIdentityFragment {
        // Runs what is already posted on the main looper, so the tap reaches a laid-out row.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        tap(home, "Identiteitsverificatie")
        waitFor("the verify-identity screen") { home.supportFragmentManager.fragments.any { it is VerifyIdentityFragment } }
        return home.supportFragmentManager.fragments.filterIsInstance<VerifyIdentityFragment>().single()
    }

    /** The identity screen asks for basic info: its form, filled in with [iban] */
    private fun basicInfo(home: HomeActivity, iban: String): KYCBasicInfoActivity {
        verifyIdentity(home)
        val basic = open<KYCBasicInfoActivity>(home)
        assertTrue(texts(basic).contains("Geboortedatum"))
        type(basic, R.id.firstName, "Bram")
        type(basic, R.id.lastName, "Peeters")
        type(basic, R.id.iban, iban)
        basic.requireViewById<UWDatePicker>(R.id.dateOfBirth).date = LocalDate(1990, 5, 17)
        return basic
    }

    /** The identity screen's request the user sees (photo ID or address), taken: the details Stripe holds, to confirm */
    private fun stripeDetails(home: HomeActivity): VerifyStripeAccountActivity {
        // Navigating while an earlier identity screen is still resumed would leave two of them.
        // The lookup below would then find the old request.
        waitFor("an earlier identity screen closed") { home.supportFragmentManager.fragments.none { it is VerifyIdentityFragment && it.isResumed } }
        Navigation.navigate(SettingsHandler.getUrl(SettingsHandler.Tab.VERIFY_IDENTITY), home)
        // The most recently added identity screen that is resumed and shows its button is the
        // request this navigation asked for.
        fun request() = home.supportFragmentManager.fragments.lastOrNull { it is VerifyIdentityFragment && it.isResumed && it.view?.findViewById<View>(R.id.primaryButton)?.isShown == true }
        waitFor("the identity request") { request() != null }
        request()!!.requireView().requireViewById<View>(R.id.primaryButton).click()
        return open<VerifyStripeAccountActivity>(home)
    }

    /** Starts the activity that [from] asked for, as Android would */
    private inline fun <reified T : Activity> open(from: Activity): T {
        // Set inside the wait so the last matching start found is the one used.
        var intent: Intent? = null // the start of T (an earlier start for a result may still be listed)
        waitFor("${T::class.java.simpleName} started for a result") {
            // Takes started-for-result entries until one is for T, and ends at null. Earlier
            // entries for other activities are dropped, and entries after the match stay queued.
            intent = generateSequence { shadowOf(from).nextStartedActivityForResult }.map { it.intent }.firstOrNull { it.component?.className == T::class.java.name }
            intent != null
        }
        // Robolectric also records the start in the application's list. Taking it here keeps later
        // nextStartedActivity checks from seeing this start.
        shadowOf(app).nextStartedActivity // the same start, in the list of all starts
        // setup() runs create, start and resume with the intent the app built, so its extras reach
        // the new activity.
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** Hands the finished activity's result back to the one that started it */
    private fun giveBack(from: Activity, started: Activity) {
        // The result code is read only once finish() has been called, since the answer may come
        // from a background call.
        waitFor("${started.javaClass.simpleName} to finish") { started.isFinishing }
        // Any code other than RESULT_OK fails, with the activity's name as the message.
        assertEquals(started.javaClass.simpleName, Activity.RESULT_OK, shadowOf(started).resultCode)
        // Delivers to the starter's onActivityResult as the system would.
        shadowOf(from).receiveResult(started.intent, shadowOf(started).resultCode, shadowOf(started).resultIntent)
    }

    /** Clicks once the screen has taken in what came before (its state changes arrive on the main looper) */
    private fun click(view: View) {
        // Idling before the click lets posted state changes take effect. Idling after it runs what
        // the click posts.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        view.click()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun type(activity: Activity, id: Int, text: String) = activity.requireViewById<EditText>(id).setText(text)

    /** The camera's part: it writes a photo to the file the app named, and answers OK */
    private fun takePhoto(activity: Activity, button: View, requestCode: Int) {
        // androidx's FileProvider keeps in a static the roots of the first test's files (robolectric/robolectric#8773)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // Granted up front so the app's permission check passes without showing a request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        click(button)
        // The chooser is started for a result. Its copy in the app-wide list is taken too, so it
        // can't satisfy a later open().
        val chooser = shadowOf(activity).nextStartedActivityForResult.also { shadowOf(app).nextStartedActivity }
        // The request code tells the slots apart, so a mismatch means the wrong slot's chooser
        // opened.
        assertEquals(requestCode, chooser.requestCode)
        // The file is named after the request code in externalCacheDir, e.g. 5941.jpg for the
        // first slot. It holds a blank 60×40 RGB JPEG.
        ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", File(activity.externalCacheDir, "$requestCode.jpg"))
        // No result intent: the photo is read from the file written above.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null)
    }

    @Test
    fun basicInfoThenDetailsConfirmedThenPhotoIdUploadedToStripe() {
        val home = settings("bram")
        val basic = basicInfo(home, "BE68 5390 0754 7034")
        click(basic.requireViewById(R.id.submitButton))
        giveBack(home, basic)
        assertEquals("PHOTO_ID_REQUIRED", backend.user("bram")!!["kyc_status"])
        // The IBAN is stored without its spaces: "BE68 5390 0754 7034" becomes "BE68539007547034".
        assertEquals("BE68539007547034", backend.user("bram")!!["bank_account"])

        // The identity screen again: it now asks for a photo ID, after confirming the details Stripe holds
        val verify = stripeDetails(home)
        waitFor("Stripe's details") { texts(verify).contains("Bram Peeters") }
        click(verify.requireViewById(R.id.radioCorrect))
        tap(verify, "Doorgaan")

        val photo = open<KYCPhotoIDActivity>(verify)
        val uploads = photo.requireViewById<android.view.ViewGroup>(R.id.scrollContainer)
        assertTrue(texts(photo).containsAll(listOf("Maak een foto of kies er een van je telefoon", "Kies een foto")))
        // Children without a select button are skipped, so selects[0] and selects[1] are the two
        // photo slots in screen order.
        val selects = (0 until uploads.childCount).mapNotNull { uploads.getChildAt(it).findViewById<View>(R.id.selectButton) }
        takePhoto(photo, selects[0], 5941)
        takePhoto(photo, selects[1], 7446)
        click(uploads.requireViewById(R.id.button))
        // Results go back innermost first: the photo screen to the details screen, then the
        // details screen to home.
        giveBack(verify, photo)
        giveBack(home, verify)

        // A single submission carries both photos, which become two separate files.
        val submission = backend.store()["kyc_submissions"] as List<*>
        assertEquals(1, submission.size)
        assertEquals("PENDING", backend.user("bram")!!["kyc_status"])
        assertEquals(2, (backend.store()["stripe_files"] as List<*>).size)
    }

    @Test
    fun aWrongIbanShowsStripesRefusalAndTheFormStays() {
        val home = settings("bram")
        val basic = basicInfo(home, "12345")
        // Cleared so a toast from an earlier step can't end the wait.
        ShadowToast.reset()
        click(basic.requireViewById(R.id.submitButton))
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Deze IBAN is niet geldig", ShadowToast.getTextOfLatestToast())
        assertTrue(basic.requireViewById<View>(R.id.form).isShown && !basic.isFinishing)
        // A refused IBAN leaves the status where it was.
        assertEquals("BASIC_INFO_REQUIRED", backend.user("bram")!!["kyc_status"])
    }

    @Test
    fun anAccountLinkRequestShowsTheAlertAndTheLinkReturnsToTheApp() {
        // Set before the settings open, so the first status fetch already sees it.
        backend.user("bram")!!["kyc_status"] = "ACCOUNT_LINK_REQUIRED"
        val home = settings("bram")
        waitFor("the toolbar alert") { home.findViewById<View>(R.id.alert)?.isShown == true }
        val fragment = verifyIdentity(home)
        waitFor("the link request") { fragment.view?.findViewById<View>(R.id.primaryButton)?.isShown == true }
        assertTrue(texts(home).containsAll(listOf("Je gaat verder op de pagina van Stripe, onze betaalpartner, en komt daarna hier terug.", "Niet nu")))
        tap(fragment.requireView(), "Mijn gegevens bijwerken")
        val link = open<KYCAccountLinkActivity>(home)
        val web = link.requireViewById<WebView>(R.id.webView)
        waitFor("the account link") { shadowOf(web).lastLoadedUrl != null }

        // The browser's part: Stripe's page is completed there, and it sends the browser to the return URL
        val page = URL(shadowOf(web).lastLoadedUrl).openStream().reader().readText()
        // The return URL is taken from the first "redirect" value in the page's JSON.
        val back = Regex("\"redirect\":\"([^\"]+)\"").find(page)!!.groupValues[1]
        // The app notices the return when a page with that URL starts loading, not when it
        // finishes.
        shadowOf(web).webViewClient.onPageStarted(web, back, null)
        giveBack(home, link)
        assertEquals("PENDING", backend.user("bram")!!["kyc_status"])
        // The alert is expected to go once the status becomes PENDING.
        waitFor("the alert gone") { home.findViewById<View>(R.id.alert)?.isShown != true }
    }

    @Test
    fun wrongDetailsAreUpdatedThenShownAgainAndTheProofOfAddressGoesToStripe() {
        backend.user("bram")!!["kyc_status"] = "ADDRESS_VERIFICATION_REQUIRED"
        val home = settings("bram")
        val verify = stripeDetails(home)
        waitFor("Stripe's details") { texts(verify).contains("Bram Peeters") }
        // The address lines are joined with newlines: street, then postal code and city, then
        // country.
        assertTrue(texts(verify).contains("Lange Nieuwstraat 12\n2000 Antwerpen\nBE")) // the account opened with his address
        click(verify.requireViewById(R.id.radioIncorrect))
        click(verify.requireViewById(R.id.submitButton))

        // The form holds what Stripe knows; without a date of birth it can't be saved
        val update = open<UpdateStripeAccountActivity>(verify)
        waitFor("the details in the form") { update.requireViewById<EditText>(R.id.lastName).text.toString() == "Peeters" }
        // With no date of birth the submit button stays inactive.
        assertFalse(update.requireViewById<View>(R.id.submitButton).isActivated)
        type(update, R.id.addressLineOne, "Meir 12")
        type(update, R.id.postalCode, "2000")
        type(update, R.id.city, "Antwerpen")
        update.requireViewById<UWDatePicker>(R.id.dateOfBirth).date = LocalDate(1990, 5, 17)
        click(update.requireViewById(R.id.submitButton))
        giveBack(verify, update)
        giveBack(home, verify)
        assertEquals("Antwerpen", (backend.user("bram")!!["stripe_account"] as Map<*, *>)["city"])

        // Shown again: the user confirms the new details and sends a proof of address
        val again = stripeDetails(home)
        waitFor("the new details") { texts(again).contains("Meir 12\n2000 Antwerpen\nBE") }
        click(again.requireViewById(R.id.radioCorrect))
        click(again.requireViewById(R.id.submitButton))
        val address = open<KYCAddressVerificationActivity>(again)
        val uploads = address.requireViewById<ViewGroup>(R.id.scrollContainer)
        takePhoto(address, uploads.requireViewById(R.id.selectButton), 7436)
        click(uploads.requireViewById(R.id.button))
        giveBack(again, address)
        giveBack(home, again)
        val file = (backend.store()["stripe_files"] as List<*>).single() as Map<*, *>
        val submission = (backend.store()["kyc_submissions"] as List<*>).single() as Map<*, *>
        // Compared as one list so a failure shows the purpose, the type and the linked file id
        // together.
        assertEquals(listOf("ADDRESS_VERIFICATION", "ADDRESS_VERIFICATION", file["id"]), listOf(file["purpose"], submission["type"], submission["front"]))
        assertEquals("PENDING", backend.user("bram")!!["kyc_status"])
    }

    @Test
    fun aVerifiedMemberSeesHerStateWithoutAnEmptyIconInfoBoxOrSecondButton() {
        val fragment = verifyIdentity(settings("anna")) // anna is verified
        // Each check advances the clock 100 ms, so delayed posts run before the text is looked
        // for.
        waitFor("the verified state") { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); fragment.view?.let { views(it).any { v -> v is TextView && v.text.toString() == "Je bent geverifieerd" } } == true }
        val shown = views(fragment.requireView()).toList()
        // No view with these ids is among those found in the fragment, so they are absent, not
        // merely hidden.
        assertTrue(shown.none { it.id in listOf(R.id.icon, R.id.infoView, R.id.secondaryButton) })
        assertTrue(shown.any { it is TextView && it.text.toString() == "Terug naar de feed" })
    }
}
