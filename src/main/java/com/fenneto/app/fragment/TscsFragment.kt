/*
 * Shows one server-provided HTML document, chosen by the HtmlDocumentName passed through
 * newInstance, inside a WebView. The GraphQL query runs the first time the fragment becomes
 * visible to the user, and never again for this instance. The returned HTML is wrapped in a page
 * shell that supplies fonts, spacing and a fixed, non-zoomable viewport. That page is then loaded
 * on the UI thread. Locale change events are received but ignored, so the loaded text is not
 * refreshed.
 */
package com.fenneto.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import com.fenneto.app.R
import com.fenneto.app.TermsAndConditionsQuery
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.events.LocaleUpdateEvent
import com.fenneto.app.type.HtmlDocumentName
import org.greenrobot.eventbus.Subscribe

class TscsFragment : BaseFragment() {
    /**
     * Set before the query is sent, so a null or failed result is not retried while this instance
     * lives.
     */
    private var mTextEntriesSet = false
    /**
     * Read from the arguments on each access. requireArguments() throws if the fragment was
     * created without arguments, so instances should come from newInstance.
     */
    private val name get() = requireArguments().getSerializable("name") as HtmlDocumentName

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            if (!mTextEntriesSet) {
                mTextEntriesSet = true
                // If data, htmlDocument() or html() is null, the let block is skipped and the
                // WebView stays empty.
                GraphQLProvider.query(TermsAndConditionsQuery(name), { data: TermsAndConditionsQuery.Data? ->
                    data?.htmlDocument()?.html()?.let { html ->
                        val editedHtml = "<!DOCTYPE html><html><head>" +
                                " <style type='text/css'> @font-face{font-family: 'Gibson'; src: url('fonts/Gibson-Book.ttf'); font-weight: 300; font-style: normal;}" +
                                "@font-face{font-family: 'Gibson'; src: url('fonts/Gibson-Medium.ttf'); font-weight: 500; font-style: normal;}" +
                                "@font-face{font-family: 'Open Sans'; src: url('fonts/Open-Sans-Regular.ttf'); font-weight: 400; font-style: normal;}" +
                                "body, html{padding: 0; margin: 0; font-family: 'Open Sans', sans-serif; font-size: 10px; height: 100%}" +
                                "h1{font-family: 'Gibson', sans-serif; font-weight: 500;}h2, h3{font-family: 'Gibson', sans-serif; font-weight: 300}" +
                                "*{user-select: none; -moz-user-select: none; -webkit-user-select: none; -ms-user-select: none; letter-spacing: 0.02em;}" +
                                "a{text-decoration: none}" +
                                "</style> <meta name='viewport' content='width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no'>" +
                                "</head>" +
                                "<body><div style=\"padding: 24px; font-size: 1.4rem;\">" + html + "</div></body></html>"

                            // WebView calls must run on the UI thread. If the fragment is no
                            // longer attached, activity is null and the load is skipped.
                            activity?.runOnUiThread {
                                mRootView.findViewById<WebView>(R.id.webview)
                                        .loadDataWithBaseURL("file:///android_asset/", editedHtml, "text/html", "utf-8", null)
                            }
                    }
                })
            }
        }
    }


    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        return inflater.inflate(R.layout.view_webview, container, false) as ViewGroup
    }

    override fun getRawTitle(): String {
        return "Terms and conditions"
    }

    override fun showsUpInGA(): Boolean {
        return false
    }

    override fun getTitle(): String? {
        return null
    }

    /**
     * Empty on purpose. A locale change does not re-query or reload the document.
     */
    @Subscribe
    override fun onLocaleUpdateEvent(event: LocaleUpdateEvent?) {
    }

    companion object {
        @JvmStatic
        fun newInstance(name: HtmlDocumentName): TscsFragment {
            val fragment = TscsFragment()
            // Kept in the arguments bundle, which the name getter reads back later.
            fragment.arguments = bundleOf("name" to name)
            return fragment
        }
    }
}
