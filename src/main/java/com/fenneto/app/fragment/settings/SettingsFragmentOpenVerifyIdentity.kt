/*
 * Click listener that navigates to the verify-identity settings tab. When the view's context is
 * not an Activity, the click does nothing.
 */
package com.fenneto.app.fragment.settings

import android.app.Activity
import android.view.View

import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.SettingsHandler

internal object SettingsFragmentOpenVerifyIdentity : View.OnClickListener {
    override fun onClick(view: View) {
        (view.context as? Activity)?.let { activity ->
            Navigation.navigate(
                SettingsHandler.getUrl(SettingsHandler.Tab.VERIFY_IDENTITY),
                activity
            )
        }
    }
}
