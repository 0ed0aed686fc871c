/*
 * Declares the cart screen's inputs as reactive streams, each one a stream of user or screen
 * events. The view is bound to ShoppingCartViewState through BaseView. Members typed
 * PublishSubject also let a holder push values in, not only subscribe.
 */
package com.fenneto.app.fragment.checkout

import com.fenneto.app.data.models.cart.GroupFooterModel
import com.fenneto.app.refactor.base.BaseView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

interface ShoppingCartView : BaseView<ShoppingCartViewState> {
    fun loadInitialIntent(): Observable<Unit>

    fun productClick(): PublishSubject<String>
    /**
     * Each event pairs a product id string with a Boolean flag.
     */
    fun removeFromCart(): PublishSubject<Pair<String, Boolean>>

    fun nextClick(): Observable<Unit>
    fun subtotalClick(): Observable<Unit>
    fun transactionFeeClick(): Observable<Unit>
    fun shippingClick(): Observable<Unit>

    fun setDeliveryMethod(): Observable<Pair<String, String>>
    fun deliveryMethodClick(): Observable<GroupFooterModel>

    fun invalidateCart(): Observable<Unit>

    fun supportClick(): Observable<Unit>

    fun favouriteAndRemoveProduct(): PublishSubject<String>

    fun removeProduct(): PublishSubject<String>
}
