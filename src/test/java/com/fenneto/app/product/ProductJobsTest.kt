package com.fenneto.app.product

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenneto.app.AppTest
import com.fenneto.app.R
import com.fenneto.app.activities.product.ProductActivity
import com.fenneto.app.forms.UWFormPriceInput
import com.fenneto.app.navigation.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J8–J11: view a product, favourite it, comment on it, bid on it (anna looks at bram's products) */
class ProductJobsTest : AppTest() {

    private fun open(link: String, from: Activity? = null): Activity {
        Navigation.navigate(Uri.parse("https://fenneto.com/nl/$link"), from ?: logIn("anna", "anna-pass"))
        return follow()
    }

    private fun openProduct(id: String) = (open("product/$id") as ProductActivity).also { p ->
        waitFor("the product and the seller's other products") { texts(p).contains("product_closet_products") }
    }

    private fun dialogTexts(d: Dialog) = ArrayList<String>().also { out ->
        fun walk(v: View) { if (v is TextView && v.isShown) out.add(v.text.toString()); if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(d.window!!.decorView)
    }

    private fun table(name: String) = (backend.store()[name] as List<Map<String, Any?>>?).orEmpty()

    private fun openComments(): Activity = open("product/103/comments").also { home ->
        waitFor("the comments screen") { texts(home).contains("Tommy Hilfiger") }
    }

    private fun comment(home: Activity, text: String) {
        home.findViewById<TextView>(R.id.txt_comment)!!.text = text
        home.findViewById<View>(R.id.send_message)!!.performClick()
    }

    private fun bid(p: ProductActivity, euros: String) {
        p.findViewById<View>(R.id.secondaryButton)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<UWFormPriceInput>(R.id.bidInput)!!.setValue(euros)
        dialog.findViewById<View>(R.id.positiveButton)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton)?.performClick() // the bid conditions, once
    }

    @Test
    fun viewProductWithAllItsComponents() {
        val p = openProduct("103")
        waitFor("the related products") { texts(p).contains("product_related_products") }
        assertTrue(texts(p).containsAll(listOf("€15,00", "€79,00", "Tommy Hilfiger", "Blue oxford shirt", "PostNL", "€4,00", "shirt", "Bram", "€60,00")))
        assertEquals(8, (table("products").first { it["id"] == "103" }["views"] as Number).toInt())
    }

    @Test
    fun favouriteShowsOnTheFavouritesBoardAndUnfavouriteRemovesIt() {
        val p = openProduct("104")
        val heart = p.findViewById<View>(R.id.favoriteButton)!!
        heart.performClick()
        waitFor("the favourite") { table("favorites").any { it["user_id"] == "1" && it["product_id"] == "104" } }
        waitFor("the boards picker") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        val favourites = open("favorites", p)
        waitFor("the favourites board with 3 products") { texts(favourites).containsAll(listOf("Favorites", "3")) }
        heart.performClick()
        waitFor("the unfavourite") { table("favorites").none { it["product_id"] == "104" } }
    }

    @Test
    fun commentIsStoredAndShown() {
        val home = openComments()
        comment(home, "Does it fit an M?")
        waitFor("the comment on screen") { texts(home).any { it.endsWith("Does it fit an M?") } }
        assertEquals("Does it fit an M?", table("comments").single { it["user_id"] == "1" && it["product_id"] == "103" }["message"])
    }

    @Test
    fun mentionsShowAsNames() {
        backend.store()["comments"] = mutableListOf(mutableMapOf("id" to "1", "product_id" to "103", "user_id" to "1", "message" to "@[2] do you ship?", "timestamp" to "2020-12-01 10:00:00"))
        val home = openComments()
        waitFor("the comment") { texts(home).any { it.endsWith("@Bram do you ship?") } }
    }

    @Test
    fun inactiveAccountIsAskedToActivateInsteadOfCommenting() {
        backend.user("anna")!!["activated"] = false
        val home = openComments()
        comment(home, "Still available?")
        waitFor("the activation request") { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts(ShadowDialog.getLatestDialog()).isNotEmpty() }
        assertTrue(table("comments").isEmpty())
    }

    @Test
    fun bidIsPlacedAndConfirmed() {
        val p = openProduct("103")
        bid(p, "12")
        waitFor("the confirmation") { dialogTexts(ShadowDialog.getLatestDialog()).contains("bids_placed_success_title") }
        assertEquals(1200, (table("bids").single { it["user_id"] == "1" && it["product_id"] == "103" }["amount"] as Number).toInt())
    }

    @Test
    fun bidBelowTheMinimumShowsTheServersMessage() {
        val p = openProduct("103")
        bid(p, "5")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Je bod is lager dan het minimum" }
        assertFalse(backend.store().containsKey("bids"))
    }
}
