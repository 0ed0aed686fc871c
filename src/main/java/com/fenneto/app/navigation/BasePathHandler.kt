/*
 * Base for path handlers that builds URIs with the fenneto scheme under a fixed authority. It also
 * creates intents that open HomeActivity at a chosen fragment.
 */
package com.fenneto.app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.fenneto.app.HomeActivity

abstract class BasePathHandler : PathHandler {

    companion object {
        const val AUTHORITY = "fenneto.com"

        fun getBuilder(): Uri.Builder {
            return Uri.Builder()
                .scheme("fenneto")
                .authority(AUTHORITY)
        }

        /**
         * Each read returns a new builder, so callers can append paths without sharing state.
         */
        val builder: Uri.Builder @JvmName("builder") get() = getBuilder()
    }

    protected fun getHomeActivityIntent(context: Context, factory: FragmentFactory, fragmentBundle: Bundle? = null): Intent {
        val intent = Intent(context, HomeActivity::class.java)
        // Stores the factory's name rather than the factory itself. A null bundle is still put
        // under its key.
        intent.putExtra("ENTRY_FRAGMENT", factory.name)
        intent.putExtra("ENTRY_FRAGMENT_BUNDLE", fragmentBundle)

        return intent
    }
}
