/*
 * Row like FeedEndOfResultsItem but with the item_no_results layout, whose label bind fills with
 * the gen_no_results_found text from UWText.
 */
package com.fenneto.app.activities.feed

import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

class FeedNoResultsItem : FeedEndOfResultsItem() {

	override fun bind(viewHolder: GroupieViewHolder, position: Int) {
		viewHolder.containerView.findViewById<UWTextView>(R.id.label).text = UWText.get("gen_no_results_found")
	}

	override fun getLayout() = R.layout.item_no_results

}
