package com.fenneto.app.fragment.addproduct

import com.fenneto.app.fragment.addproduct.AddProductFragment.FragmentState
import com.fenneto.app.fragment.addproduct.AddProductFragment.Step

/**
 * Returns to the price form when the recommendation request fails
 */
internal object AddProductFragmentRecommendationFailedToPriceForm : (FragmentState) -> FragmentState {
    /**
     * Only the step changes, so values already entered in the price form are kept after the failed
     * request.
     */
    override fun invoke(prevState: FragmentState): FragmentState = prevState.copy(
            step = Step.PRICE_FORM
        )
}
