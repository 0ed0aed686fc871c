/*
 * Shows a bank picker during checkout when the chosen payment method offers banks. Picking a bank
 * stores it under BANK_PRESELECT_KEY and writes it into State.bank via reduce. stateChanged then
 * rebuilds the options from the method's banks and selects the bank held in state.
 */
package com.fenneto.app.activities.checkoutpayment

import android.view.ViewGroup
import com.fenneto.app.Application
import com.fenneto.app.R
import com.fenneto.app.fragment.Cart
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.view.uwform.UWSelect

class BankSelectComponent(
    private val subscription: Subscription<State>,
    parent: ViewGroup
) : Component(R.layout.component_checkout_bank_select, parent) {
    companion object {
        const val BANK_PRESELECT_KEY = "bank_preselect"
    }

    override fun onCreate() {
        super.onCreate()

        vg.findViewById<UWSelect>(R.id.bankSelectView)
            .addOnValueChangedListener { it ->
                Application.set(BANK_PRESELECT_KEY, it)
                subscription.reduce { state ->
                    state.copy(bank = it)
                }
            }
    }

    override fun stateChanged() {
        val state = subscription.state
        val paymentMethod = state.paymentMethod

        // A null or non-bank method fails the `is` check, so the picker hides; it also hides while
        // loading.
        if(paymentMethod is Cart.AsBanksPaymentMethod && !state.isLoading) {
            show()

            val banks = paymentMethod.banks()

            // Each bank becomes an option keyed by its id, which is the value stored in
            // State.bank.
            val options = banks.map { bank ->
                UWSelect.Option(bank.id(), bank.label())
            }

            vg.findViewById<UWSelect>(R.id.bankSelectView).apply {
                setOptions(options)
                value = subscription.state.bank
            }
        } else  {
            hide()
        }
    }
}
