/*
 * State reducer used as a plain function value: it copies the previous FragmentState and changes
 * only the step, so photos and every other field carry over unchanged.
 */
package com.fenneto.app.fragment.addproduct

import com.fenneto.app.fragment.addproduct.AddProductFragment.FragmentState
import com.fenneto.app.fragment.addproduct.AddProductFragment.Step

/**
 * Moves to the plain price form, without recommendations
 */
internal object AddProductFragmentNoRecommendationToPriceForm : (FragmentState) -> FragmentState {
    override fun invoke(prevState: FragmentState): FragmentState = prevState.copy(
            step = Step.PRICE_FORM
        )
}
