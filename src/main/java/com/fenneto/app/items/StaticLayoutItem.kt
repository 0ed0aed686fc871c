/*
 * Groupie item that inflates a given layout resource and binds nothing, for fixed rows; it is open
 * so subclasses can add binding.
 */
package com.fenneto.app.items

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

open class StaticLayoutItem(private val resourceID: Int) : Item()  {
    override fun getLayout() = resourceID

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {

    }
}
