package com.fenneto.app.fragment.settings

import com.fenneto.app.data.models.legacyapi.User
import com.fenneto.app.data.providers.UserProvider

/**
 * Listener for the no-trade switch; the updated user is stored afterwards.
 */
internal object SettingsFragmentApplyNoTradeSwitch : (Boolean, User) -> Unit {
    override fun invoke(isOn: Boolean, currentUser: User) {
        // The switch state is the inverse of the trade flag
        currentUser.trade = !isOn
        UserProvider.updateUser(currentUser)
    }
}
