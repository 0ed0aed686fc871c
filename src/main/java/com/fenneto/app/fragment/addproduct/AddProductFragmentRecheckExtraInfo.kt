/*
 * Reducer that returns the add-product step to EXTRA_INFO_CHECKING, keeping photos and every other
 * field from the previous state.
 */
package com.fenneto.app.fragment.addproduct

import com.fenneto.app.fragment.addproduct.AddProductFragment.FragmentState
import com.fenneto.app.fragment.addproduct.AddProductFragment.Step

internal object AddProductFragmentRecheckExtraInfo : (FragmentState) -> FragmentState {
    override fun invoke(prevState: FragmentState): FragmentState = prevState.copy(
            step = Step.EXTRA_INFO_CHECKING
        )
}
