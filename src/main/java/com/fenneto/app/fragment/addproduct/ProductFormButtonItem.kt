/*
 * Button that ends the details step: its error comes from the details-form validation, and
 * submitting moves the state to the price-loading step.
 */
package com.fenneto.app.fragment.addproduct

import android.view.ViewGroup
import com.fenneto.app.data.services.UWText

class ProductFormButtonItem(parent: ViewGroup, subscription: AddProductFragment.FragmentSubscription) : ButtonItem(parent, subscription) {

    override val label: String get() {
        return UWText.get("add_product_go_to_pricing")!!
    }

    override val error: String? get() {
        return subscription.validateDetailsForm()
    }

    override fun submit() {
        subscription.update {
            it.copy(step = AddProductFragment.Step.PRICE_LOADING)
        }
    }

}
