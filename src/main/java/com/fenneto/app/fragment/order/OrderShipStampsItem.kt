/*
 * Fills the stamp-count row of an order from the shared subscription state, after the base ship
 * item has bound its own views. Each field is written only when its value is present.
 */
package com.fenneto.app.fragment.order

import com.fenneto.app.R
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

class OrderShipStampsItem(subscription: OrderBaseFragment.FragmentSubscription) : BaseShipItem(subscription) {
    override fun bind(vh: GroupieViewHolder, position: Int) {
        super.bind(vh, position)
        val state = subscription.state
        // The stamp count goes through toInt() before it is shown. When a value is null, its text
        // view keeps whatever text it already had.
        state.parcelType?.nStamps?.let { nStamps ->
            vh.containerView.findViewById<UWTextView>(R.id.nStamps).text = nStamps.toInt().toString()
        }
        state.parcelPropertiesDescription?.let { description ->
            vh.containerView.findViewById<UWTextView>(R.id.parcelProperties).text = description
        }
    }
    override fun getLayout(): Int = R.layout.item_order_stamps
}
