/*
 * Shows the cart title and an item count, which is the sum of product list sizes over all groups;
 * for example, groups of 2 and 3 products show 5.
 */
package com.fenneto.app.fragment.checkout

import com.fenneto.app.R
import com.fenneto.app.data.models.cart.CartModel
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class ShoppingCartHeader(private val cart: CartModel) : Item() {

    override fun bind(vh: GroupieViewHolder, position: Int) {
        vh.containerView.findViewById<UWTextView>(R.id.title).setKey("cart_cart")
        vh.containerView.findViewById<UWTextView>(R.id.subtitle)
            .setKey("gen_n_items", cart.groupList.sumBy { it.productsList.size }.toString())
    }

    override fun getLayout(): Int = R.layout.item_delivery_header
}
