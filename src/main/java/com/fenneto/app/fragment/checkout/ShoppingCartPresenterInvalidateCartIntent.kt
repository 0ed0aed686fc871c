/*
 * Intent binder that passes the view's invalidateCart Unit stream straight to the presenter.
 */
package com.fenneto.app.fragment.checkout

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter
import io.reactivex.Observable

object ShoppingCartPresenterInvalidateCartIntent : MviBasePresenter.ViewIntentBinder<ShoppingCartView, Unit> {
    override fun bind(view: ShoppingCartView): Observable<Unit> = view.invalidateCart()
}
