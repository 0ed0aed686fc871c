/*
 * Drops the active filter entry first, then removes the size id from the builder's size ids; when
 * none remain, null is set instead of an empty list.
 */
package com.fenneto.app.activities.feed

import android.net.Uri
import com.fenneto.app.StaticDataQuery

internal class FiltersRemoveSizeFilter(
	private val size: StaticDataQuery.Option,
	private val outer: Filters,
	private val url: Uri
) : (ActiveFilter) -> Unit {
	override fun invoke(activeFilter: ActiveFilter) {
		outer.activeFilters.remove(activeFilter)
		outer.productFilterBuilder.sizeIds(
			outer.productFilterBuilder.build().sizeIds()?.filter { it != size.id() }?.takeIf {
				it.isNotEmpty()
			}
		)
	}

}
