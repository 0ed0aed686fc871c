/*
 * Positive action of the bid terms dialog. It records acceptance app-wide, then places the bid
 * with the price read from the original bid input at this moment.
 */
package com.fenneto.app.activities.product

import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.fenneto.app.Application
import com.fenneto.app.forms.UWFormPriceInput

internal class ButtonsComponentAcceptConditionsAndPlaceBid(
  private val dialogClosure: ButtonsComponentPlaceBidOrAskConditions,
  private val bidInput: UWFormPriceInput,
) : (MaterialDialog, View) -> Unit {

  override fun invoke(
    tscsDialog: MaterialDialog,
    view: View
  ) {
    // Once stored, later bids skip the terms dialog (see ButtonsComponentPlaceBidOrAskConditions).
    Application.set("BidConditionsAccepted", true)
    dialogClosure.component.newPlaceBid(tscsDialog.context, bidInput.priceCents)
  }
}
