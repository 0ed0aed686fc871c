/*
 * Keeps three tag text inputs and the shared add-product state in step in both directions: each
 * input's change listener copies its value into the matching tag field, and invalidate copies the
 * state back into the inputs.
 */
package com.fenneto.app.fragment.addproduct

import android.view.ViewGroup
import com.fenneto.app.R
import com.fenneto.app.forms.UWFormTextInput

class TagsItem(parent: ViewGroup, private val subscription: AddProductFragment.FragmentSubscription) : BaseItem(parent) {
    override fun getLayout() = R.layout.item_add_product_fragment_tags

    init {
        // Only changes made while the input has focus reach the state, so a value that invalidate
        // sets on an unfocused input is not written back.
        vg.findViewById<UWFormTextInput>(R.id.tagInputOne).addOnChangeListener { element ->
            if (element.hasFocus()) subscription.update { prevState ->
                prevState.copy(tagOne = element.value)
            }
        }
        vg.findViewById<UWFormTextInput>(R.id.tagInputTwo).addOnChangeListener { element ->
            if (element.hasFocus()) subscription.update { prevState ->
                prevState.copy(tagTwo = element.value)
            }
        }
        vg.findViewById<UWFormTextInput>(R.id.tagInputThree).addOnChangeListener { element ->
            if (element.hasFocus()) subscription.update { prevState ->
                prevState.copy(tagThree = element.value)
            }
        }
    }

    /**
     * A focused input is skipped so that the text the user is typing is not replaced by the stored
     * state.
     */
    override fun invalidate() {
        val state = subscription.getState()
        if (!vg.findViewById<UWFormTextInput>(R.id.tagInputOne).hasFocus()) {
            vg.findViewById<UWFormTextInput>(R.id.tagInputOne).setValue(state.tagOne)
        }
        if (!vg.findViewById<UWFormTextInput>(R.id.tagInputTwo).hasFocus()) {
            vg.findViewById<UWFormTextInput>(R.id.tagInputTwo).setValue(state.tagTwo)
        }
        if (!vg.findViewById<UWFormTextInput>(R.id.tagInputThree).hasFocus()) {
            vg.findViewById<UWFormTextInput>(R.id.tagInputThree).setValue(state.tagThree)
        }
    }
}
