/*
 * List row that shows a department filter as a plain label in the same active-filter layout. Its
 * icon and remove control are always hidden.
 */
package com.fenneto.app.activities.feed

import android.view.View
import androidx.core.content.ContextCompat
import com.fenneto.app.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_active_filter.view.*

class DepartmentActiveFilterItem(val filter: DepartmentActiveFilter): Item() {
	override fun bind(vh: GroupieViewHolder, position: Int) {
		vh.containerView.label.text = filter.label
		vh.containerView.icon.visibility = View.GONE
		// This row has no remove control, so a department filter cannot be removed from here.
		vh.containerView.removeFilter.visibility = View.GONE
		vh.containerView.label.setTextColor(
			ContextCompat.getColor(
				vh.containerView.label.context,
				R.color.uw_label_primary
			)
		)

	}

	override fun getLayout() = R.layout.item_active_filter
}
