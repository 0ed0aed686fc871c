/*
 * Contracts for resolving a deeplink Uri to an Intent, optionally with headless intents or an
 * authentication requirement.
 */
package com.fenneto.app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

interface PathHandler {
    fun getIntent(context: Context, url: Uri): Intent?

    interface Headless {
        fun headlessIntent(context: Context): Intent?
    }

    interface AuthenticationRequired {
        fun isAuthRequired(): Boolean
    }
}
