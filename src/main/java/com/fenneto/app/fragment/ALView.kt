/*
 * Declares the screen's input streams: address load requests, the shipping method for adding an
 * address, and the chosen address id.
 */
package com.fenneto.app.fragment

import com.fenneto.app.refactor.base.BaseView
import com.fenneto.app.type.ShippingMethod
import io.reactivex.subjects.PublishSubject

interface ALView : BaseView<ALViewState> {
    val addresses: PublishSubject<Unit>
    fun addAddress(): PublishSubject<ShippingMethod>
    fun setDefaultAddress(): PublishSubject<String>
}
