package com.fenneto.app.product

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.fenneto.app.AppTest
import com.fenneto.app.R
import com.fenneto.app.activities.product.ProductActivity
import com.fenneto.app.forms.UWFormPriceInput
import com.fenneto.app.navigation.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** J8–J11: view a product, favourite it, comment on it, bid on it */
class ProductJobsTest : AppTest() {

    private fun open(user: String, link: String): Activity {
        val home = logIn(user, "$user-pass")
        Navigation.navigate(Uri.parse("https://fenneto.com/nl/$link"), home)
        return follow()
    }

    private fun openProduct(user: String, id: String) = (open(user, "product/$id") as ProductActivity).also { p ->
        waitFor("the product and the seller's other products") { texts(p).contains("product_closet_products") }
    }

    private fun dialogTexts(d: Dialog) = ArrayList<String>().also { out ->
        fun walk(v: View) { if (v is TextView && v.isShown) out.add(v.text.toString()); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(d.window!!.decorView)
    }

    @Test
    fun viewProduct() {
        val p = openProduct("anna", "103")
        Thread.sleep(2000); waitFor("x") { true }
        println("TEXTS " + texts(p))
        assertTrue(texts(p).containsAll(listOf("€15,00", "Tommy Hilfiger", "Blue oxford shirt", "PostNL", "shirt", "Bram")))
        assertEquals(8.0, backend.store()["products"].let { (it as List<Map<*, *>>).first { p -> p["id"] == "103" }["views"] as Number }.toDouble(), 0.0)
    }

    @Test
    fun favouriteAndUnfavourite() {
        val p = openProduct("anna", "104")
        val heart = p.findViewById<View>(R.id.favoriteButton)!!
        heart.performClick()
        waitFor("the favourite") { backend.store()["favorites"].toString().contains("product_id=104") }
        waitFor("the boards picker") { ShadowDialog.getLatestDialog()?.isShowing == true }
        println("BOARDS " + dialogTexts(ShadowDialog.getLatestDialog()))
        ShadowDialog.getLatestDialog().dismiss()
        heart.performClick()
        waitFor("the unfavourite") { !backend.store()["favorites"].toString().contains("product_id=104") }
    }

    @Test
    fun placeBid() {
        val p = openProduct("anna", "103")
        p.findViewById<View>(R.id.secondaryButton)!!.performClick()
        waitFor("the bid dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        println("BID " + dialogTexts(dialog))
        dialog.findViewById<UWFormPriceInput>(R.id.bidInput)!!.setValue("12")
        dialog.findViewById<View>(R.id.positiveButton)!!.performClick()
        waitFor("the terms") { ShadowDialog.getLatestDialog() != dialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton)!!.performClick()
        waitFor("the bid") { backend.store()["bids"] != null }
        println("BIDS " + backend.store()["bids"])
        waitFor("x") { true }
        println("AFTER " + dialogTexts(ShadowDialog.getLatestDialog()))
    }

    @Test
    fun comment() {
        val home = open("anna", "product/103/comments")
        Thread.sleep(2000); waitFor("x") { true }
        println("COMMENTS " + texts(home))
    }
}
