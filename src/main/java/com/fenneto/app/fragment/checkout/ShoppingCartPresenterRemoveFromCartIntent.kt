/*
 * Intent binder that gives the presenter the view's removeFromCart subject of product id and
 * show-dialog flag pairs.
 */
package com.fenneto.app.fragment.checkout

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter
import io.reactivex.subjects.PublishSubject

object ShoppingCartPresenterRemoveFromCartIntent : MviBasePresenter.ViewIntentBinder<ShoppingCartView, Pair<String, Boolean>> {
    override fun bind(view: ShoppingCartView): PublishSubject<Pair<String, Boolean>> = view.removeFromCart()
}
