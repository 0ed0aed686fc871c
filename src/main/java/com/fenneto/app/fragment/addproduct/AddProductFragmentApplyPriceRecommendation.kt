/*
 * Reducer that opens the price recommendation step. It stores the low, fair and high recommended
 * amounts and the fair-price product count.
 */
package com.fenneto.app.fragment.addproduct

import com.fenneto.app.PriceRecommendationsQuery
import com.fenneto.app.fragment.addproduct.AddProductFragment.FragmentState
import com.fenneto.app.fragment.addproduct.AddProductFragment.Step

internal class AddProductFragmentApplyPriceRecommendation constructor(
    private val recommendations: PriceRecommendationsQuery.ProductPriceRecommendation,
    private val fairPriceProductCount: Int
) : (FragmentState) -> FragmentState {
    /**
     * A price the user already set is kept. Only a null price is filled with the fair amount: a
     * null price with fair amount 20 becomes 20.
     */
    override fun invoke(prevState: FragmentState): FragmentState = prevState.copy(
            step = Step.PRICE_RECOMMENDATION_FORM,
            price = prevState.price ?: recommendations.fairPrice().amount(),
            priceRecommendationLow = recommendations.lowPrice().amount(),
            priceRecommendationMedium = recommendations.fairPrice().amount(),
            priceRecommendationHigh = recommendations.highPrice().amount(),
            fairPriceProductCount = fairPriceProductCount
        )
}
