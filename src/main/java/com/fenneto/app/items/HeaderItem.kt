/*
 * Binds a section header whose title and explanation views each receive a key through setKey,
 * leaving lookup of the shown text to UWTextView.
 */
package com.fenneto.app.items

import com.fenneto.app.R
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class HeaderItem(private val headerKey: String, private val explKey: String) : Item() {
    override fun getLayout(): Int {
        return R.layout.item_header
    }


    override fun bind(vh: GroupieViewHolder, position: Int) {
        vh.containerView.findViewById<UWTextView>(R.id.title).setKey(headerKey)
        vh.containerView.findViewById<UWTextView>(R.id.expl).setKey(explKey)
    }
}
