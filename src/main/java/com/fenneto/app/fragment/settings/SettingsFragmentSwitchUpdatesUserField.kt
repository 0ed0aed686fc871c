/*
 * Switch listener that sends one user field to the server. When the server reports success, it
 * passes the new switch value and the cached current user to the given listener, such as the
 * holiday handler. Otherwise it shows the response's error message as a short toast.
 */
package com.fenneto.app.fragment.settings

import android.widget.CompoundButton
import android.widget.Toast

import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.User
import com.fenneto.app.data.models.legacyapi.UserUpdate
import com.fenneto.app.data.models.legacyapi.errorMessage
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.RestService

internal class SettingsFragmentSwitchUpdatesUserField(
    private val fragment: SettingsFragment,
    private val fieldName: String,
    private val enabledVal: String,
    private val disabledVal: String,
    private val listener: (Boolean, User) -> Unit
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val data = HashMap<String, String>()
        // The field name is wrapped as a form key, so a fieldName of holiday becomes
        // data[holiday], with enabledVal or disabledVal as its value.
        data[String.format("data[%s]", fieldName)] = if (isChecked) enabledVal else disabledVal
        RestService.getUWEndPoint().updateUser(data)
            .enqueue(object : UWCallback<UserUpdate>() {
                override fun success(response: UserUpdate?) {
                    if (response != null && response.success) {
                        listener(isChecked, UserProvider.getInstance().currentUser)
                    } else {
                        Toast.makeText(
                            fragment.context,
                            response.errorMessage(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }
}
