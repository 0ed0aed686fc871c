/*
 * Turns a reload signal into a cart fetch. getCart(true) runs on the io scheduler, and results are
 * handled on the ui scheduler. A Success result reduces to a cart update carrying the
 * phone-verified flag, an Error result reduces to an error change, and other results are ignored.
 * The Disposable is returned so the caller can dispose the fetch.
 */
package com.fenneto.app.fragment.checkout

import com.fenneto.app.data.providers.ShoppingCartResult
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy

class ShoppingCartPresenterReloadCart(
    private val presenter: ShoppingCartPresenter
) : Function<Unit, Disposable> {
    override fun apply(input: Unit): Disposable {
        return presenter
            .cartUseCase
            .getCart(true)
            .subscribeOn(presenter.schedulerProvider.io())
            .observeOn(presenter.schedulerProvider.ui())
            .subscribeBy(
                onSuccess = {
                    when (it) {
                        is ShoppingCartResult.Success -> {
                            presenter.reduce(ShoppingCartPartialChange.UpdateCart(it.shoppingCart, it.isPhoneVerified))
                        }
                        is ShoppingCartResult.Error -> {
                            presenter.reduce(ShoppingCartPartialChange.Error(it.throwable))
                        }
                        else -> {}
                    }
                }
            )
    }
}
