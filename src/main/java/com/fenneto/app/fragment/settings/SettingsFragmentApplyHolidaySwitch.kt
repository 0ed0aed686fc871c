/*
 * Switch result handler that stores the switch value as the user's holiday flag and passes the
 * user to UserProvider.updateUser.
 */
package com.fenneto.app.fragment.settings

import com.fenneto.app.data.models.legacyapi.User
import com.fenneto.app.data.providers.UserProvider

internal object SettingsFragmentApplyHolidaySwitch : (Boolean, User) -> Unit {
    override fun invoke(isOn: Boolean, currentUser: User) {
        currentUser.holiday = isOn
        UserProvider.updateUser(currentUser)
    }
}
