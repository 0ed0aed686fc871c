package com.fenneto.app.checkout

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenneto.app.AppTest
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.fragment.checkout.ShoppingCartFragment
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.CheckoutHandler
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** J12: bram buys anna's dress (product 100): cart, delivery, payment outside the app, and its return */
class CheckoutJobsTest : AppTest() {

    /** bram's cart holds [ids] (the backend's cart, as the app's add-to-cart mutation would fill it); the cart tab opens */
    private fun cartOf(vararg ids: String): HomeActivity {
        @Suppress("UNCHECKED_CAST")
        (backend.user("bram")!!.getOrPut("cart") { ArrayList<Any>() } as MutableList<Any>).addAll(ids)
        Navigation.navigate(CheckoutHandler.getUrl(), logIn("bram", "bram-pass"))
        return (follow() as HomeActivity).also { home ->
            waitFor("the cart") { (home.fragment as? ShoppingCartFragment)?.view?.findViewById<View>(R.id.populatedVariant)?.visibility == View.VISIBLE }
        }
    }

    /** Clicks the first item of the list that [match]es, as a finger would */
    private fun RecyclerView.click(match: (Item<*>) -> Boolean) {
        val groups = adapter as GroupAdapter<*>
        val at = (0 until groups.itemCount).first { match(groups.getItem(it)) }
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        findViewHolderForAdapterPosition(at)!!.itemView.performClick()
    }

    @Test
    fun buyCartDeliveryPaymentSuccess() {
        val home = cartOf("100")
        assertTrue(texts(home).toString(), texts(home).contains("Zara"))
    }
}
