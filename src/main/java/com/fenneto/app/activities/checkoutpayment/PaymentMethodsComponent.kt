/*
 * Shows the cart's payment methods as a three-column grid of PaymentMethodItem tiles and keeps it
 * in step with the subscription state. onCreate attaches the adapter and the 12dp spacing once.
 * Each stateChanged fades the grid to half opacity until agbAccepted is set and rebinds the tiles
 * so they read the selection again. Nothing changes while the cart or its methods are null.
 */
package com.fenneto.app.activities.checkoutpayment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenneto.app.R
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.helpers.dpToPx
import com.fenneto.app.util.GridSpacingItemDecoration
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

class PaymentMethodsComponent(private val subscription: Subscription<State>, parent: ViewGroup) : Component(R.layout.item_payment_methods, parent) {

    private val adapter = GroupAdapter<GroupieViewHolder>()

    override fun onCreate() {
        super.onCreate()

        vg.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        vg.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(GridSpacingItemDecoration(3, dpToPx(12).toInt(), false))

    }

    override fun stateChanged() {
        val state = subscription.state
        state.cart?.paymentMethods()?.let { paymentMethods ->
            vg.findViewById<RecyclerView>(R.id.recyclerView).apply {
                alpha = if (state.agbAccepted) 1f else 0.5f
            }
            // Tiles are rebound on every change, but items are rebuilt only when the count
            // differs. For example, 0 items before the cart loads and 4 methods after gives a
            // rebuild, while 4 methods again keeps the existing items.
            adapter.notifyDataSetChanged()
            if (adapter.itemCount != paymentMethods.size) {
                adapter.update(paymentMethods.map { PaymentMethodItem(subscription, it) })
            }
        }
    }

    companion object {
        const val PAYMENT_METHOD_PRESELECT_KEY = "payment_method_preselect"
    }
}
