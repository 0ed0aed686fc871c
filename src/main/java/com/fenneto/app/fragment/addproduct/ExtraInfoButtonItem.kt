/*
 * Shows the form's submit button, labelled for adding or editing depending on whether productId is
 * set. Tapping it moves the state to IMAGES_UPLOADING only when an address exists and basic KYC is
 * not required. Otherwise the tap shows a toast explaining the first unmet requirement.
 */
package com.fenneto.app.fragment.addproduct

import android.view.ViewGroup
import android.widget.Toast
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.UWButton

class ExtraInfoButtonItem(parent: ViewGroup, private val subscription: AddProductFragment.FragmentSubscription) : BaseItem(parent) {

    override fun getLayout(): Int {
        return R.layout.item_button
    }

    override fun invalidate() {
        val state = subscription.getState()

        when(state.productId) {
            null -> vg.findViewById<UWButton>(R.id.button).setKey("add_product_add_product")
            else -> vg.findViewById<UWButton>(R.id.button).setKey("add_product_confirm_edit")
        }

        // The address is checked first, so its message wins when KYC is also required.
        val error = when {
            state.address == null -> UWText.get("settings_address_edit_expl")
            state.basicKYCRequired -> UWText.get("settings_iban_expl")
            else -> null
        }

        // isActivated only changes the button's look; the click listener set below decides what a
        // tap does.
        vg.findViewById<UWButton>(R.id.button).isActivated = (error == null)
        if (error == null) {
            vg.setOnClickListener { subscription.update {
                it.copy(step = AddProductFragment.Step.IMAGES_UPLOADING)
            } }
        }
        else {
            vg.setOnClickListener { Toast.makeText(it.context, error, Toast.LENGTH_SHORT).show() }
        }
    }
}
