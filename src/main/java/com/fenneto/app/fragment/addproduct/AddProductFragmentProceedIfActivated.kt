/*
 * Callback for a user lookup: only an activated user applies
 * AddProductFragmentActivatedToProductForm to the state, and any other response changes nothing.
 */
package com.fenneto.app.fragment.addproduct

import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.UserWrapper

internal class AddProductFragmentProceedIfActivated(private val fragment: AddProductFragment) : UWCallback<UserWrapper>() {

    override fun success(response: UserWrapper) {
        if (response?.user?.activated == true) {
            fragment.subscription.update(AddProductFragmentActivatedToProductForm)
        }
    }
}
