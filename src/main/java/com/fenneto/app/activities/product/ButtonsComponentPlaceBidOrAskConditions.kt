/*
 * Positive action of the bid dialog. If the terms were accepted before, the bid is placed at once
 * with the entered price. Otherwise the terms dialog is shown, and its positive action records
 * acceptance and then places the bid.
 */
package com.fenneto.app.activities.product

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView
import com.fenneto.app.Application
import com.fenneto.app.R
import com.fenneto.app.forms.UWFormPriceInput
import com.fenneto.app.util.UWDialogBuilder

internal class ButtonsComponentPlaceBidOrAskConditions(
  val component: ButtonsComponent,
  private val v: View
) : (MaterialDialog, View) -> Unit {
  override fun invoke(dialog: MaterialDialog, view: View) {
    // The input view itself is handed to the terms dialog, so its price is read only when the
    // terms are accepted.
    val bidInput = dialog.getCustomView().findViewById<UWFormPriceInput>(R.id.bidInput)
    if (Application.getBoolean("BidConditionsAccepted")) {
      component.newPlaceBid(v.context, bidInput.priceCents)
    } else {
      UWDialogBuilder(v.context)
          .positiveKey("bids_place_bid")
          .negativeKey("gen_cancel")
          .customView(R.layout.dialog_bids_tscs)
          .onPositive(ButtonsComponentAcceptConditionsAndPlaceBid(this, bidInput))
          .show()
    }
  }
}
