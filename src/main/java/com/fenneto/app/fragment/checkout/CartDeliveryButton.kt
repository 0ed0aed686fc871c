/*
 * A Groupie item that only inflates the delivery button layout; bind sets nothing.
 */
package com.fenneto.app.fragment.checkout

import com.fenneto.app.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class CartDeliveryButton : Item() {
	override fun bind(viewHolder: GroupieViewHolder, position: Int) {
	
	}
	
	override fun getLayout() = R.layout.item_button_delivery
}
