package com.fenneto.app.activities.product

import android.view.View

// Adding to the cart has no call in this tree (no REST method, no GraphQL mutation): bidding is what is left
internal class ButtonsComponentStateChangedClosure9(
  private val component: ButtonsComponent,
  private val state: State
) : View.OnClickListener {
  override fun onClick(v: View) {
    if (state.biddingEnabled != false) {
      component.openBidDialog(v)
    }
  }
}
