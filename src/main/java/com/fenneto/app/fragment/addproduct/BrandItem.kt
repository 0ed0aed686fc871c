/*
 * Text-field section that keeps the brand input and subscription.state.brand in step in both
 * directions.
 */
package com.fenneto.app.fragment.addproduct

import android.view.ViewGroup
import com.fenneto.app.R
import com.fenneto.app.forms.UWFormTextInput
import com.fenneto.app.fragment.addproduct.AddProductFragment.FragmentSubscription

class BrandItem(
        parent: ViewGroup,
        private val subscription: FragmentSubscription
) : BaseItem(parent) {
    override fun getLayout(): Int {
        return R.layout.item_add_product_fragment_brand
    }

    override fun invalidate() {
        val state = subscription.state

        // Clearing the listeners first stops setValue from reporting back, and stops repeated
        // invalidate calls from piling up listeners.
        vg.findViewById<UWFormTextInput>(R.id.brandInput).clearOnChangeListeners()

        // While the field has focus, the user's typing is not overwritten with the stored state.
        if (!vg.findViewById<UWFormTextInput>(R.id.brandInput).hasFocus()) {
            vg.findViewById<UWFormTextInput>(R.id.brandInput).setValue(state.brand)
        }

        vg.findViewById<UWFormTextInput>(R.id.brandInput).addOnChangeListener { textInput ->
            val brand = textInput.value.takeIf { it.isNotEmpty() }
            // an unchanged brand produces no new state
            subscription.update { if (it.brand != brand) it.copy(brand = brand) else null }
        }
    }

}
