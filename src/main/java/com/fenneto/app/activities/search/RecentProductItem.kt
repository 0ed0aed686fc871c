/*
 * Search list row for a recent product search: it binds only its label and carries its query so
 * that selecting it reruns the search.
 */
package com.fenneto.app.activities.search

import com.fenneto.app.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_search_recent_product.view.*

class RecentProductItem(
    override val query: String,
    private val label: String
) : Item(), ProductItem {

    override fun bind(vh: GroupieViewHolder, position: Int) {
        vh.containerView.label.text = label
    }

    override fun getLayout(): Int {
        return R.layout.item_search_recent_product
    }

}
