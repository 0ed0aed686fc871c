/*
 * Reducer pushed when the update response has errors: it sets the step back to PRODUCT_FORM and
 * keeps the rest of the state.
 */
package com.fenneto.app.fragment.addproduct

import com.fenneto.app.fragment.addproduct.AddProductFragment.FragmentState
import com.fenneto.app.fragment.addproduct.AddProductFragment.Step

internal object EditProductFragmentBackToFormOnErrors : (FragmentState) -> FragmentState {
    override fun invoke(prevState: FragmentState): FragmentState {
        return prevState.copy(
            step = Step.PRODUCT_FORM
        )
    }
}
