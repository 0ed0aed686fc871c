/*
 * A Groupie row for one payment method, inflated from item_payment_method. It receives the payment
 * method plus three BehaviorSubject channels, for the selected index, opening the banks dialog and
 * setting a bank.
 */
package com.fenneto.app.fragment

import com.fenneto.app.R
import com.fenneto.app.data.models.cart.BankModel
import com.fenneto.app.data.models.cart.PaymentMethodsModel
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import io.reactivex.subjects.BehaviorSubject

class PaymentMethodItem(
        private val paymentMethod: PaymentMethodsModel,
        private val selectionSubject: BehaviorSubject<Int>,
        private val banksDialogSubject: BehaviorSubject<Unit>,
        private val setBankSubject: BehaviorSubject<BankModel>
) : Item() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {

    }

    override fun getLayout(): Int = R.layout.item_payment_method
}
