/*
 * Renders one numbered step of the shipping instructions list. The row stays hidden until the
 * shared subscription state reports the order as loaded; after that it shows the step number, the
 * title and an optional explanation.
 */
package com.fenneto.app.fragment.order

import android.view.View
import com.fenneto.app.R
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class OrderShipInstructionItem(
    private val subscription: OrderBaseFragment.FragmentSubscription,
    private val step: Int,
    private val title: String,
    private val expl: String? = null
) : Item() {

    override fun getLayout(): Int = R.layout.item_order_instruction
    override fun bind(vh: GroupieViewHolder, position: Int) {
        // The state is read on every bind, so a row hidden here appears only when the adapter
        // rebinds after the order loads.
        if (!subscription.state.orderLoaded) {
            vh.itemView.visibility = View.GONE
            return
        }
        vh.itemView.visibility = View.VISIBLE
        vh.containerView.findViewById<UWTextView>(R.id.step).text = step.toString()
        vh.containerView.findViewById<UWTextView>(R.id.title).text = title
        // A null explanation hides its view. The else branch has to set it back to visible because
        // a recycled view may still be GONE from an earlier bind.
        if (expl == null) {
            vh.containerView.findViewById<UWTextView>(R.id.expl).visibility = View.GONE
        } else {
            vh.containerView.findViewById<UWTextView>(R.id.expl).visibility = View.VISIBLE
            vh.containerView.findViewById<UWTextView>(R.id.expl).text = expl
        }
    }
}
