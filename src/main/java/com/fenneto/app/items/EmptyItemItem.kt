/*
 * Binds a single text label into the item_empty_item layout; the class is open so other items can
 * extend it.
 */
package com.fenneto.app.items

import com.fenneto.app.R
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

open class EmptyItemItem(private val label: String) : Item() {

    override fun bind(vh: GroupieViewHolder, position: Int) {
        vh.containerView.findViewById<UWTextView>(R.id.label).text = label
    }

    override fun getLayout(): Int = R.layout.item_empty_item
}
