/*
 * Sets a delivery method from a pair of an id and a method name. The exact string "buyer pick-up"
 * calls setBuyerPickupForCartGroup with only the first value; any other name goes to
 * setDeliveryMethod with both values. The call runs on io, the result is handled on ui, and the
 * returned Disposable covers the whole chain.
 */
package com.fenneto.app.fragment.checkout

import com.fenneto.app.data.providers.ShoppingCartResult
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

class ShoppingCartPresenterSetDeliveryMethod(
    private val presenter: ShoppingCartPresenter
) : Function<Pair<String, String>, Disposable> {
    override fun apply(input: Pair<String, String>): Disposable {
        return presenter
            .run {
                // Buyer pick-up has its own endpoint; every other method goes through setDeliveryMethod
                if (input.second == "buyer pick-up") {
                    cartUseCase.setBuyerPickupForCartGroup(input.first)
                } else {
                    cartUseCase.setDeliveryMethod(input.first, input.second)
                }
            }
            .subscribeOn(presenter.schedulerProvider.io())
            .observeOn(presenter.schedulerProvider.ui())
            .map {
                when (it) {
                    is ShoppingCartResult.Success -> {
                        // On success, the HideDelivery view action is emitted before the updated
                        // cart is reduced.
                        presenter.viewActions.onNext(ShoppingCartViewAction.HideDelivery)
                        presenter.reduce(ShoppingCartPartialChange.UpdateCart(it.shoppingCart, it.isPhoneVerified))
                    }
                    is ShoppingCartResult.Error -> {
                        presenter.reduce(ShoppingCartPartialChange.Error(it.throwable))
                    }
                    else -> {}
                }
            }
            .subscribe()
    }
}
