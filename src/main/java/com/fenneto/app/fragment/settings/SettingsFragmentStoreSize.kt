/*
 * After a successful update, copies the size string into the cached current user.
 */
package com.fenneto.app.fragment.settings

import com.fenneto.app.data.UWCallbackAlt
import com.fenneto.app.data.providers.UserProvider

class SettingsFragmentStoreSize(private val size: String) : UWCallbackAlt() {
    override fun success() {
        UserProvider.getInstance().currentUser.size = size
    }
}
