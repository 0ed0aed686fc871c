/*
 * Removes one color id from the builder's color filter, setting null instead of an empty list, and
 * then drops the matching entry from the active filters.
 */
package com.fenneto.app.activities.feed

import android.net.Uri
import com.fenneto.app.StaticDataQuery

internal class FiltersRemoveColorFilter(
	private val color: StaticDataQuery.Color,
	private val outer: Filters,
	private val url: Uri
) : (ActiveFilter) -> Unit {
	override fun invoke(activeFilter: ActiveFilter) {
		outer.productFilterBuilder.colorIds(
			outer.productFilterBuilder.build().colorIds()?.filter { it != color.id() }
				?.takeIf { it.isNotEmpty() })
		outer.activeFilters.remove(activeFilter)
	}

}
