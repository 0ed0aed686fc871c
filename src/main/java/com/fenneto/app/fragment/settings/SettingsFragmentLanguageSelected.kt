/*
 * Handles a language choice from the settings dialog. The index selects from
 * UWConstants.SUPPORTED_LANGUAGES, so the shown list must follow that order. It then opens a
 * country dialog whose index selects from SUPPORTED_COUNTRIES, so countryOptions must line up with
 * it. Both codes go into the shared update map, which is sent with fragment.updateUser.
 */
package com.fenneto.app.fragment.settings

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.UWCallbackAlt
import com.fenneto.app.data.models.legacyapi.TranslationsWrapper
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.UWConstants

internal class SettingsFragmentLanguageSelected(
    private val fragment: SettingsFragment,
    private val update: HashMap<String, String>,
    private val countryOptions: List<String>) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(
        languageDialog: MaterialDialog,
        languageIndex: Int,
        languageText: CharSequence
    ) {
        languageDialog.dismiss()
        val lang = UWConstants.SUPPORTED_LANGUAGES[languageIndex]
        update["language"] = lang

        // Cancelling the country dialog sends nothing, but the language has already been written
        // into the update map.
        MaterialDialog(fragment.context!!).show {
            title(text = UWText.get("gen_choose_country"))
            negativeButton(text = UWText.get("gen_cancel"))
            listItems(items = countryOptions) { countryDialog, countryIndex, _ ->
                countryDialog.dismiss()
                val country = UWConstants.SUPPORTED_COUNTRIES[countryIndex]
                update["country"] = country
                // The chosen values are copied to the cached current user only inside success,
                // after the server accepts the update.
                fragment.updateUser(update, object : UWCallbackAlt() {
                    override fun success() {
                        val currentUser = UserProvider.getInstance().currentUser
                        currentUser.country = country
                        currentUser.language = lang
                        // Without an attached activity, the translations are not reloaded.
                        // Otherwise the locale is reset and the translations are fetched again
                        // behind a loading dialog, and then the settings are rebuilt.
                        if (fragment.homeActivity != null) {
                            UWText.resetLocale()
                            fragment.showLoadingDialog()
                            UWText.setup(object : UWCallback<TranslationsWrapper>() {
                                override fun success(response: TranslationsWrapper?) {
                                    fragment.hideLoadingDialog()
                                    fragment.loadSettings()
                                }
                            })
                        }
                    }
                })
            }
        }
    }
}
