/*
 * Reducer that sets the step given at construction, leaving the rest of the state unchanged.
 */
package com.fenneto.app.fragment.addproduct

import com.fenneto.app.fragment.addproduct.AddProductFragment.FragmentState
import com.fenneto.app.fragment.addproduct.AddProductFragment.Step

internal class AddProductFragmentGoBackToStep(private val step: Step) : (FragmentState) -> FragmentState {
    override fun invoke(prevState: FragmentState): FragmentState = prevState.copy(
            step = step
        )
}
