/*
 * Footer row that marks the end of the feed results. It binds no data and fills the full width of
 * the grid.
 */
package com.fenneto.app.activities.feed

import com.fenneto.app.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

open class FeedEndOfResultsItem: Item() {

	override fun bind(viewHolder: GroupieViewHolder, position: Int) {}

	override fun getLayout() = R.layout.item_search_footer


	override fun getSpanSize(spanCount: Int, position: Int): Int {
		return spanCount
	}

}
