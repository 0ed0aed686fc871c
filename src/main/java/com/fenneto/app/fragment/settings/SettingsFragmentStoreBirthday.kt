/*
 * After a successful update, copies the birthday string into the cached current user.
 */
package com.fenneto.app.fragment.settings

import com.fenneto.app.data.UWCallbackAlt
import com.fenneto.app.data.providers.UserProvider

class SettingsFragmentStoreBirthday(private val date: String) : UWCallbackAlt() {
    override fun success() {
        UserProvider.getInstance().currentUser.birthday = date
    }
}
