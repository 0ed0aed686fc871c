/*
 * Intent binder exposing the view's favouriteAndRemoveProduct subject of String values to the
 * presenter; the subject itself is returned.
 */
package com.fenneto.app.fragment.checkout

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter
import io.reactivex.subjects.PublishSubject

object ShoppingCartPresenterFavouriteAndRemoveIntent : MviBasePresenter.ViewIntentBinder<ShoppingCartView, String> {
    override fun bind(view: ShoppingCartView): PublishSubject<String> = view.favouriteAndRemoveProduct()

}
