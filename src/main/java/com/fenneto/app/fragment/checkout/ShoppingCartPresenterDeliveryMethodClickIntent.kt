/*
 * Intent binder that hands the presenter the view's deliveryMethodClick stream of GroupFooterModel
 * values, the way Mosby binds view intents.
 */
package com.fenneto.app.fragment.checkout

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter
import com.fenneto.app.data.models.cart.GroupFooterModel
import io.reactivex.Observable

object ShoppingCartPresenterDeliveryMethodClickIntent : MviBasePresenter.ViewIntentBinder<ShoppingCartView, GroupFooterModel> {
    override fun bind(view: ShoppingCartView): Observable<GroupFooterModel> = view.deliveryMethodClick()
}
