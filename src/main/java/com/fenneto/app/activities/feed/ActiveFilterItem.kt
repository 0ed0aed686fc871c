/*
 * Groupie list row that shows an ActiveFilter in the item_active_filter layout, with its label, an
 * optional icon and a remove control.
 */
package com.fenneto.app.activities.feed

import android.view.View
import androidx.core.content.ContextCompat
import com.fenneto.app.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_active_filter.view.*

open class ActiveFilterItem(val filter: ActiveFilter) : Item() {

	override fun bind(vh: GroupieViewHolder, position: Int) {
		vh.containerView.label.text = filter.label
		// Rows are recycled, so the icon is hidden when there is no drawable. This stops a
		// previous row's image from showing.
		vh.containerView.icon.visibility = if (filter.drawable == null) View.GONE else View.VISIBLE
		if (filter.drawable != null) {
			vh.containerView.icon.setImageDrawable(filter.drawable)
		}
		vh.containerView.removeFilter.visibility = View.VISIBLE
		// Outlet filters get red text and all others get the primary label colour.
		vh.containerView.label.setTextColor(
			ContextCompat.getColor(
				vh.containerView.label.context,
				if (filter.isOutlet) R.color.uw_red else R.color.uw_label_primary
			)
		)
	}

	override fun getLayout() = R.layout.item_active_filter

}
