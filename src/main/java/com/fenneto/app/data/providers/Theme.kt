/*
 * Persists the chosen theme as a string through `Application`'s key-value storage and reads it
 * back. A missing or unknown value reads as `DAY`. Setting a theme restarts the app.
 */
package com.fenneto.app.data.providers

import android.content.Context
import android.content.res.Configuration
import android.view.View
import com.fenneto.app.Application

/**
 * `value` is the string that gets stored, and `translationKey` names the label text.
 */
enum class Theme(private val value: String, val translationKey: String) {

    NIGHT("dark", "settings_dark_theme"),
    DAY("light", "settings_light_theme"),
    SYSTEM("system", "settings_system_theme");

    companion object {

        private const val THEME_KEY = "theme"

        fun getTheme(): Theme {
            val savedValue = Application.getString(THEME_KEY)
            return values().firstOrNull { theme -> theme.value == savedValue }
                ?: DAY
        }

        fun setTheme(theme: Theme) {
            Application.set(THEME_KEY, theme.value)
            // The restart makes the new theme take effect.
            Application.restartApp()
        }

        fun isDarkMode(context: Context): Boolean {
            return when (getTheme()) {
                NIGHT -> true
                DAY -> false
                SYSTEM -> isSystemDarkMode(context)
            }
        }

        private fun isSystemDarkMode(context: Context): Boolean {
            // Keeps only the night bits of `uiMode`. `UI_MODE_NIGHT_NO` and
            // `UI_MODE_NIGHT_UNDEFINED` both give false.
            return context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }

        fun isDarkMode(view: View): Boolean {
            // In the layout editor, this ignores the saved preference and follows the system night
            // mode instead.
            return if (view.isInEditMode)
                isSystemDarkMode(view.context)
            else
                isDarkMode(view.context)
        }

    }

}
