/*
 * Wraps a list of recommended sellers as one Groupie row holding a nested RecyclerView.
 */
package com.fenneto.app.items

import androidx.recyclerview.widget.RecyclerView
import com.fenneto.app.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class RecommendedSellersItem(recommendedSellers: List<RecommendedSeller>) : Item() {
    /**
     * The adapter is built once per item with one row per seller, and an empty list gives an empty
     * adapter. Rebinding reattaches this same adapter, so the child rows and their follow state
     * survive.
     */
    val adapter = GroupAdapter<GroupieViewHolder>()
        .also { groupAdapter ->
            groupAdapter.addAll(recommendedSellers.map { RecommendedSellerItem(it) })
        }

    override fun bind(vh: GroupieViewHolder, position: Int) {
        vh.containerView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Setting the animator to null stops change animations when a child row calls
        // notifyChanged.
        vh.containerView.findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = null
    }

    override fun getLayout() = R.layout.item_recommended_sellers
}
