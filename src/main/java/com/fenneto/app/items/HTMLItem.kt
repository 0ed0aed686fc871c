/*
 * Renders an HTML fragment inside a WebView feed cell, wrapped in a fixed page head that applies
 * font faces loaded from app assets and turns off text selection and zoom. The wrapped page is
 * built on first bind and cached in the item's extras, then loaded with the asset folder as base
 * URL. Link taps are caught by the inner client, tracked with the item name and URL, and passed to
 * the app's navigation. The WIDE style takes two grid spans.
 */
package com.fenneto.app.items

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import com.fenneto.app.R
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.type.FeedItemStyle
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class HTMLItem(private val name: String, private val html: String, private val style: FeedItemStyle) : Item() {
    companion object {
        const val htmlPrefix =
            "<!DOCTYPE html><html><head> <style type='text/css'> @font-face{font-family: 'Gibson'; src: url('fonts/Gibson-Book.ttf'); font-weight: 300; font-style: normal;}@font-face{font-family: 'Gibson'; src: url('fonts/Gibson-Medium.ttf'); font-weight: 500; font-style: normal;}@font-face{font-family: 'Open Sans'; src: url('fonts/Open-Sans-Regular.ttf'); font-weight: 400; font-style: normal;}body, html{padding: 0; margin: 0; font-family: 'Open Sans', sans-serif; font-size: 10px; height: 100%}h1{font-family: 'Gibson', sans-serif; font-weight: 500;}h2, h3{font-family: 'Gibson', sans-serif; font-weight: 300}*{user-select: none; -moz-user-select: none; -webkit-user-select: none; -ms-user-select: none; letter-spacing: 0.02em;}a{text-decoration: none}</style> <meta name='viewport' content='width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no'></head><body>"
        const val htmlSuffix = "</body></html>"
    }

    override fun getLayout(): Int {
        return R.layout.item_html
    }


    override fun bind(vh: GroupieViewHolder, position: Int) {
        // The full page is built only when no "HTML" entry exists yet, so later binds of the same
        // item reuse the cached string.
        if (extras["HTML"] == null) extras["HTML"] = htmlPrefix + html + htmlSuffix
        with(vh.containerView) {
            val webview = findViewById<WebView>(R.id.webview)
            // The base URL makes the relative 'fonts/...' paths in the prefix resolve to files
            // under the app's assets; no history URL is kept.
            webview.loadDataWithBaseURL("file:///android_asset/", extras["HTML"] as String, "text/html", "utf-8", null)
            // A new client is attached on every bind, carrying this item's name into the tracked
            // event.
            findViewById<WebView>(R.id.webview).webViewClient = HTMLItemWebviewClient(name)
        }
    }

    inner class HTMLItemWebviewClient(private val name: String): WebViewClient() {
        // Links are always handled by the app's navigation instead of the WebView
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A request without a URL is ignored, yet true is still returned, so the WebView
            // itself loads no link in either case.
            if (request?.url != null) shouldOverrideUrlLoading(view, request.url)
            return true
        }

        private fun shouldOverrideUrlLoading(view: WebView?, uri: Uri) {
            // When the WebView's context is not an Activity, the tap is dropped with no event and
            // no navigation.
            if (view?.context is Activity) {
                UWEventHelper.trackEvent(Event.OPEN_HTML_FEED_ITEM_URL, bundleOf("name" to name, "url" to uri.toString()))
                Navigation.navigate(uri, view.context as Activity)
            }
        }
    }

    /**
     * Any style other than WIDE, including unexpected ones, takes a single span.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int {
        return when (style) {
            FeedItemStyle.WIDE -> 2
            else -> 1
        }
    }
}
