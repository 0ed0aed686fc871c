/*
 * Builds and handles user deep links of the form user/<id> or user/<id>/<tab>. These open the user
 * fragment in the home activity, with the user id and a closet tab in its arguments. getUrl
 * lowercases the tab name and parseTab uppercases the segment again to match the enum, so a tab
 * survives the round trip.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.os.bundleOf

import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.fragment.closet.ClosetTab
import com.fenneto.app.navigation.BasePathHandler
import com.fenneto.app.navigation.FragmentFactory

class UserHandler(val userId: String, val tab: String?) : BasePathHandler() {

    companion object {
        fun getUrl(userId: String? = null, tab: ClosetTab? = null): Uri {

            val urlBuilder = builder
                    .appendPath("user")
                    .appendPath(userId ?: UserProvider.getInstance().currentUser.id)

            if (tab != null) {
                urlBuilder.appendPath(tab.name.toLowerCase())
            }

            return urlBuilder.build()
        }
    }


    override fun getIntent(context: Context, url: Uri): Intent {

        return getHomeActivityIntent(context, FragmentFactory.USER, bundleOf(
                "userId" to userId,
                "tab" to (tab?.let { parseTab(it) } ?: ClosetTab.CLOSET)
        ))
    }

    private fun parseTab(pathSegment: String): ClosetTab {
        return ClosetTab.values().find { it.name == pathSegment.toUpperCase() } ?: ClosetTab.CLOSET
    }

}
