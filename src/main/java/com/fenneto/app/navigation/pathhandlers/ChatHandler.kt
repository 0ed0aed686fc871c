/*
 * Sends chat links to the CHATS fragment in the home activity. The two-argument call leaves the
 * arguments bundle to the base method's default.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenneto.app.navigation.BasePathHandler
import com.fenneto.app.navigation.FragmentFactory

class ChatHandler : BasePathHandler() {
    override fun getIntent(context: Context, url: Uri): Intent = getHomeActivityIntent(
        context,
        FragmentFactory.CHATS
    )

    companion object {
        fun getUrl() = builder.appendPath("chat").build()
    }
}
