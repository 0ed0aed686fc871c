/*
 * Provides the button that ends the price form: its label comes from a text key, its error from
 * validatePriceForm, and submit moves the form on to the parcel step.
 */
package com.fenneto.app.fragment.addproduct

import android.view.ViewGroup
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText

class PriceFormButtonItem(parent: ViewGroup, subscription: AddProductFragment.FragmentSubscription) : ButtonItem(parent, subscription) {

    override fun getLayout(): Int = R.layout.item_button

    override val label: String get() = UWText.get("add_product_go_to_parcel_type")!!

    /**
     * The error is recomputed from the current state on every read.
     */
    override val error: String? get() = subscription.validatePriceForm()

    override fun submit() {
        // The copy keeps every other state field and changes only the step.
        subscription.update { prevState -> prevState.copy(step = AddProductFragment.Step.PARCEL_FORM) }
    }


}
