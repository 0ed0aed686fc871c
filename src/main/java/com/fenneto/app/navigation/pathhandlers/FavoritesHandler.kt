/*
 * Sends favorites links to the FAVORITES fragment in the home activity, using the base method's
 * default arguments and ignoring the URL.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenneto.app.navigation.BasePathHandler
import com.fenneto.app.navigation.FragmentFactory

class FavoritesHandler : BasePathHandler() {
    override fun getIntent(context: Context, url: Uri): Intent = getHomeActivityIntent(
        context,
        FragmentFactory.FAVORITES
    )

    companion object {
        fun getUrl() = builder.appendPath("favorites").build()
    }
}
