/*
 * Handles a theme dialog choice. A negative index only dismisses the dialog. Any other index
 * selects the Theme at that position in Theme.values() and applies it.
 */
package com.fenneto.app.fragment.settings

import com.afollestad.materialdialogs.MaterialDialog
import com.fenneto.app.data.providers.Theme

internal object SettingsFragmentApplySelectedTheme : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(themeDialog: MaterialDialog, themeIndex: Int, text: CharSequence) {
        if (themeIndex < 0) {
            themeDialog.dismiss()
            return
        }
        Theme.setTheme(Theme.values()[themeIndex])
    }
}
