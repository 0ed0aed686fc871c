/*
 * Shows a plain text label as a list section header.
 */
package com.fenneto.app.items

import com.fenneto.app.R
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class ListHeaderItem(private val label: String): Item() {
    override fun getLayout(): Int {
        return R.layout.item_list_header
    }

    /**
     * The id comes from the label's hash, so two headers with equal labels share an id.
     */
    override fun getId(): Long {
        return label.hashCode().toLong()
    }

    override fun bind(vh: GroupieViewHolder, position: Int) {
        vh.containerView.findViewById<UWTextView>(R.id.label).text = label
    }
}
