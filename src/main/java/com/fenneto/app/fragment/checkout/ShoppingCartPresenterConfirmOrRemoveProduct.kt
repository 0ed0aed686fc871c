/*
 * Maps a remove-from-cart event, made of a product id and a show-dialog flag, to an action. With
 * the flag set, it only emits a ShowDeleteDialog view action and returns Unit. Otherwise it starts
 * the removal on the io scheduler, reduces the result on the ui scheduler into a cart update or an
 * error, and returns the subscription's Disposable.
 */
package com.fenneto.app.fragment.checkout

import com.fenneto.app.data.providers.ShoppingCartResult
import io.reactivex.functions.Function

class ShoppingCartPresenterConfirmOrRemoveProduct(
    private val presenter: ShoppingCartPresenter
) : Function<Pair<String, Boolean>, Any> {
    override fun apply(input: Pair<String, Boolean>): Any {
        val (productIdString, showDialog) = input

        // Ask for confirmation instead of removing right away
        if (showDialog) {
            presenter.viewActions.onNext(
                ShoppingCartViewAction.ShowDeleteDialog(productIdString)
            )
            // Returning Unit here and a Disposable below is why the result type is Any.
            return Unit
        }

        return presenter
            .cartUseCase
            .removeProduct(productIdString)
            .subscribeOn(presenter.schedulerProvider.io())
            .observeOn(presenter.schedulerProvider.ui())
            .map {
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
            .subscribe({}, { presenter.reduce(ShoppingCartPartialChange.Error(it)) })
    }
}
