/*
 * Fetches the invite credit terms as a list of typed text entries and renders them as HTML in a
 * WebView. The view is returned at once. When the REST call succeeds, toHtml turns each entry into
 * one HTML element, the pieces are joined with no separator, and the result is wrapped in a padded
 * page.
 */
package com.fenneto.app.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import com.fenneto.app.R
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.TextEntriesWrapper
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.UWToolbar

/**
 * Terms and conditions of the invite credit (GET /api/tscs/invite)
 */
class CreditTscsFragment : BaseHomeFragment() {

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        val root = inflater.inflate(R.layout.view_webview, container, false) as ViewGroup
        RestService.getUWEndPoint().inviteTscs.enqueue(object : UWCallback<TextEntriesWrapper>() {
            override fun success(response: TextEntriesWrapper?) {
                // A null response or null entry list stops here and leaves the WebView blank. An
                // empty list still loads an empty page.
                val html = response?.entries?.joinToString("") { toHtml(it) } ?: return
                // With the asset base URL, relative references in the HTML resolve against the
                // app's bundled assets.
                root.findViewById<WebView>(R.id.webview).loadDataWithBaseURL("file:///android_asset/",
                        "<html><body><div style=\"padding: 24px;\">$html</div></body></html>", "text/html", "utf-8", null)
            }
        })
        return root
    }

    private fun toHtml(entry: TextEntriesWrapper.TextEntry): String {
        // Labels are HTML-escaped, so characters such as < and & in server text appear literally.
        // A null label becomes empty text.
        val label = TextUtils.htmlEncode(entry.label ?: "")
        val items = entry.labels?.joinToString("") { "<li>" + TextUtils.htmlEncode(it.label ?: "") + "</li>" } ?: ""
        // List types use only the child labels and ignore the entry's own label. Any other type,
        // or null, falls back to a paragraph. Example: NUMBERED_LIST with labels A and B gives
        // <ol><li>A</li><li>B</li></ol>.
        return when (entry.type) {
            TextEntriesWrapper.Type.TITLE -> "<h1>$label</h1>"
            TextEntriesWrapper.Type.SUBTITLE -> "<h2>$label</h2>"
            TextEntriesWrapper.Type.LIST -> "<ul>$items</ul>"
            TextEntriesWrapper.Type.NUMBERED_LIST -> "<ol>$items</ol>"
            TextEntriesWrapper.Type.ALPHABET_LIST -> "<ol type=\"a\">$items</ol>"
            else -> "<p>$label</p>"
        }
    }

    override fun getTitle(): String = UWText.get("tscs_tscs")

    override fun getRawTitle() = "Credit terms and conditions"

    override fun showsUpInGA() = true

    override fun getToolbarType(): UWToolbar.UWToolBarType = UWToolbar.UWToolBarType.TITLE

    companion object {
        @JvmStatic
        fun newInstance() = CreditTscsFragment()
    }
}
