/*
 * Binds the add-product description input to the shared form state in both directions: each edit
 * is pushed into the state, and invalidate copies the state back into the field.
 */
package com.fenneto.app.fragment.addproduct

import android.view.ViewGroup
import com.fenneto.app.R
import com.fenneto.app.forms.UWFormElement
import kotlinx.android.synthetic.main.item_add_product_fragment_description.view.*

class DescriptionItem(parent: ViewGroup, private val subscription: AddProductFragment.FragmentSubscription)  : BaseItem(parent) {
    override fun getLayout() = R.layout.item_add_product_fragment_description

    override fun invalidate() {
        val state = subscription.state

        // Skipped while the field has focus, so a refresh cannot overwrite text the user is
        // typing.
        if (!vg.descriptionInput.hasFocus()) {
            vg.descriptionInput.value = state.description
        }
    }

    init {
        vg.descriptionInput.addOnChangeListener(object : UWFormElement.UWFormElementChangeListener {
            override fun onChange(element: UWFormElement) {
                subscription.update { it.copy(description = element.value) }
            }
        })
    }
}
