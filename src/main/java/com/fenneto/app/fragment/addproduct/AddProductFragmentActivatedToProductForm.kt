/*
 * Reducer that moves the add-product flow to the product form step, keeping every other state
 * field.
 */
package com.fenneto.app.fragment.addproduct

import com.fenneto.app.fragment.addproduct.AddProductFragment.FragmentState
import com.fenneto.app.fragment.addproduct.AddProductFragment.Step

internal object AddProductFragmentActivatedToProductForm : (FragmentState) -> FragmentState {
    override fun invoke(prevState: FragmentState): FragmentState = prevState.copy(
            step = Step.PRODUCT_FORM
        )
}
