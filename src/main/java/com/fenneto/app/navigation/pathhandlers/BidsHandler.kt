/*
 * Opens the bids screen on either the received or the placed tab, chosen from the tab string
 * passed to the constructor. getUrl writes the tab as a lowercase path segment, and getIntent
 * upper-cases it to match an enum name.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenneto.app.navigation.BasePathHandler
import com.fenneto.app.navigation.FragmentFactory

class BidsHandler(val tab: String?) : BasePathHandler() {
    override fun getIntent(context: Context, url: Uri): Intent {

        // This local shadows the property, but the lambda reads the constructor's tab. A null,
        // unknown or misspelled value such as "sent" falls back to PLACED.
        val tab = Tab
            .values()
            .find { it.name == tab?.toUpperCase() }
            ?: Tab.PLACED

        val fragment = when (tab) {
            Tab.RECEIVED -> FragmentFactory.BIDS_RECEIVED

            Tab.PLACED -> FragmentFactory.BIDS_PLACED
        }

        return getHomeActivityIntent(context, fragment, null)
    }

    companion object {
        /**
         * Leaving out the tab makes the path end at bids.
         */
        fun getUrl(tab: Tab? = null) = builder
            .appendPath("bids").let {
                if (tab != null) {
                    it.appendPath(tab.name.toLowerCase())
                } else {
                    it
                }
            }
            .build()
    }

    enum class Tab {
        RECEIVED, PLACED
    }
}
