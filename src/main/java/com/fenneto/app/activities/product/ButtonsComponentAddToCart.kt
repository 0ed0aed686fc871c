package com.fenneto.app.activities.product

import android.view.View
import com.fenneto.app.AddToCartMutation
import com.fenneto.app.data.providers.GraphQLProvider

// Buy: the product goes into the cart, and the button then leads to the checkout
internal class ButtonsComponentAddToCart(
  private val component: ButtonsComponent,
  private val state: State
) : View.OnClickListener {
  override fun onClick(v: View) {
    GraphQLProvider.mutate(v.context, AddToCartMutation(state.productId), {
      // The state changes only after the mutation succeeds.
      component.subscription.reduce { it.copy(inCart = true) }
    })
  }
}
