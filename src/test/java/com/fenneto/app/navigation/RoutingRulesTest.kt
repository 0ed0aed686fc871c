/*
 * Checks the rules that links and prices rest on, by calling helpers directly with no screens.
 * These are Navigation.getIntent for which URLs map to which activity, DeeplinkHelper.clearUTM for
 * stripping tracking parameters, and MiscHelper for formatting amounts from cents and base58
 * encoding.
 */
package com.fenneto.app.navigation

import android.net.Uri
import com.fenneto.app.AppTest
import com.fenneto.app.activities.product.ProductActivity
import com.fenneto.app.helpers.DeeplinkHelper
import com.fenneto.app.helpers.MiscHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules links and prices rest on: which links the app opens, what it keeps of them, how it writes amounts */
class RoutingRulesTest : AppTest() {

    /**
     * Three link forms resolve to ProductActivity with productId "100": https with a language
     * segment, the app's own scheme without one, and plain http on a second host. A foreign host,
     * an ftp scheme or an unknown path gives no intent at all (null).
     */
    @Test
    fun onlyFennetoLinksOpenWithOrWithoutTheLanguage() {
        for (link in listOf("https://fenneto.com/fr/product/100", "fenneto://fenneto.com/product/100", "http://fenneto.dev/product/100")) {
            val intent = Navigation.getIntent(app, Uri.parse(link))!!
            assertEquals(ProductActivity::class.java.name, intent.component!!.className)
            assertEquals("100", intent.getStringExtra("productId"))
        }
        assertNull(Navigation.getIntent(app, Uri.parse("https://elsewhere.example/nl/product/100")))
        assertNull(Navigation.getIntent(app, Uri.parse("ftp://fenneto.com/product/100")))
        assertNull(Navigation.getIntent(app, Uri.parse("https://fenneto.com/nl/no-such-page")))
    }

    @Test
    fun rememberedLinksDropOnlyTheirUtmTags() {
        // Only parameters named utm_* are removed; conversation=7 survives, and its position among
        // the remaining parameters is kept.
        val kept = DeeplinkHelper.clearUTM(Uri.parse("https://fenneto.com/nl/chat?utm_source=mail&conversation=7&utm_medium=x"))
        assertEquals("https://fenneto.com/nl/chat?conversation=7", kept.toString())
    }

    @Test
    fun pricesAreWrittenFromCents() {
        // Amounts are integer cents: 1250 gives €12,50 and -5 gives -€0,05, with the minus sign
        // before the euro sign. With the second argument true, a whole amount loses its decimals
        // (500 gives €5), but 501 still shows cents.
        assertEquals("€12,50", MiscHelper.formatPrice(1250))
        assertEquals("-€0,05", MiscHelper.formatPrice(-5))
        assertEquals("€5", MiscHelper.formatPrice(500, true))
        assertEquals("€5,01", MiscHelper.formatPrice(501, true))
        // 58 is 1×58 + 0, giving digit values 1 and 0. In the base58 alphabet, value 0 is written
        // '1' and value 1 is written '2', hence "21".
        assertEquals("21", MiscHelper.base58Encode(58))
    }
}
