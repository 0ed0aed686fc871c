/*
 * A Groupie list item that inflates the payment method layout and binds no data to its views.
 */
package com.fenneto.app.fragment.checkout

import com.fenneto.app.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class CreditReasonFooter(s: String) : Item() {
    override fun getLayout(): Int {
        return R.layout.item_payment_method
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {

    }

}
