/*
 * After a successful update, copies the shoe size string into the cached current user.
 */
package com.fenneto.app.fragment.settings

import com.fenneto.app.data.UWCallbackAlt
import com.fenneto.app.data.providers.UserProvider

class SettingsFragmentStoreShoeSize(private val shoeSize: String) : UWCallbackAlt() {
    override fun success() {
        UserProvider.getInstance().currentUser.shoe_size = shoeSize
    }
}
