/*
 * Intent streams the checkout delivery screen exposes to its presenter; groupAddressClick emits
 * the id of the tapped cart group.
 */
package com.fenneto.app.fragment.checkout

import com.fenneto.app.refactor.base.BaseView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

interface CheckoutDeliveryView :
    BaseView<CheckoutDeliveryViewState> {
    fun loadInitialIntent(): Observable<Unit>
    fun proceedToPayment(): Observable<Unit>
    fun groupAddressClick(): PublishSubject<String>
    fun invalidateCart(): Observable<Unit>
}
