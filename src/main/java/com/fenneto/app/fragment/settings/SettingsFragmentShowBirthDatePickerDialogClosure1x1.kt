package com.fenneto.app.fragment.settings

import com.fenneto.app.data.UWCallbackAlt
import com.fenneto.app.data.providers.UserProvider

class SettingsFragmentShowBirthDatePickerDialogClosure1x1(private val date: String) : UWCallbackAlt() {
    override fun success() {
        UserProvider.getInstance().currentUser.birthday = date
    }
}
