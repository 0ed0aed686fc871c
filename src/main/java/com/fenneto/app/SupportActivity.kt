/*
 * Shows the help center in an AdvancedWebView and fills a form on it with order data. The page URL
 * comes from the "url" extra or is built from the app language. At the same time a HelpCenterQuery
 * is sent, and its response is serialized to JSON and stored in ordersJson. populateWithOrders
 * injects that JSON as a populateForm CustomEvent, but only when the JSON exists and the current
 * page is on the help-center host. It is called both from the query callback and when a page
 * finishes loading, so whichever of the two happens last delivers the data.
 */
package com.fenneto.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.apollographql.apollo.internal.json.JsonWriter
import com.apollographql.apollo.response.OperationJsonWriter
import com.apollographql.apollo.response.ScalarTypeAdapters
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.util.Environment
import im.delight.android.webview.AdvancedWebView
import okio.Buffer
import java.io.ByteArrayOutputStream

class SupportActivity : AppCompatActivity() {
    private lateinit var webView: AdvancedWebView

    /**
     * Used in isSupportPage. Together with the scheme, it decides whether a loaded page may
     * receive the order JSON.
     */
    private val supportHost = Uri.parse(Environment.HELP_CENTER_URL).authority

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support)

        val toolbar = findViewById<Toolbar>(com.reactnative.ivpusic.imagepicker.R.id.toolbar)
        toolbar.setNavigationIcon(IconicsDrawable(this)
                .icon(GoogleMaterial.Icon.gmd_close)
                .color(IconicsColor.colorRes(R.color.uw_label_quaternary))
                .size(IconicsSize.dp(26)))
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { super.onBackPressed() }

        webView = findViewById(R.id.webview)
        webView.settings.loadWithOverviewMode = true
        webView.settings.allowFileAccess = true
        webView.webViewClient = Client()
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        var url = this.intent.getStringExtra("url")

        if (url == null) {
            val locales = mapOf("nl" to "nl", "fr" to "fr")
            val lang = UWText.getLanguage()

            // Language "fr" gives ".../hc/fr", while "de", which has no entry, falls back to
            // ".../hc/en-us".
            val locale = if (!locales.containsKey(lang)) "en-us" else locales[lang]
            url = "${Environment.HELP_CENTER_URL}/hc/$locale"
        }

        webView.loadUrl(url)
        
        GraphQLProvider.query(HelpCenterQuery(), {
            // OperationJsonWriter writes the response into an okio Buffer, which is then copied
            // into a byte stream and read back as a String.
            val sink = Buffer()
            val baos = ByteArrayOutputStream()
            val writer = OperationJsonWriter(it, ScalarTypeAdapters(GraphQLProvider.scalarTypeAdapters))
            writer.write(JsonWriter.of(sink))
            sink.writeTo(baos)
            ordersJson = baos.toString()
            // evaluateJavascript has to run on the UI thread, so the callback moves back there
            // before populating.
            runOnUiThread {
                populateWithOrders()
            }
        })
    }

    /**
     * Stays null until the query callback stores the serialized response. populateWithOrders skips
     * injecting while it is null.
     */
    internal var ordersJson: String? = null

    internal fun populateWithOrders() {
        // If the page finishes first, this call returns early and the query callback injects the
        // data later. If the data arrives first, onPageFinished injects it.
        if (ordersJson != null && isSupportPage(webView.url)) {
            webView.evaluateJavascript("dispatchEvent(new CustomEvent('populateForm', { detail: $ordersJson }));", null)
        }
    }

    private fun isSupportPage(url: String?): Boolean {
        // A null URL counts as not being a support page.
        val uri = Uri.parse(url ?: return false)
        return uri.scheme == Uri.parse(Environment.HELP_CENTER_URL).scheme && uri.authority == supportHost
    }

    inner class Client : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            // Runs after every page load, so each help-center page that loads receives the data
            // again.
            populateWithOrders()
        }
    }

    public override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onPause() {
        webView.onPause()
        super.onPause()
    }

    public override fun onDestroy() {
        webView.onDestroy()
        super.onDestroy()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        webView.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onBackPressed() {
        // The activity only closes when webView.onBackPressed() returns true; a false result ends
        // the handling here.
        if (!webView.onBackPressed())
            return

        super.onBackPressed()
    }
}
