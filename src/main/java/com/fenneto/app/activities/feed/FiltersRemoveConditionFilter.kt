/*
 * Removes one condition, matched by its graphql value, from the builder's conditions, setting null
 * rather than an empty list, and then drops the matching active filter.
 */
package com.fenneto.app.activities.feed

import android.net.Uri
import com.fenneto.app.data.models.Condition

internal class FiltersRemoveConditionFilter(
	private val condition: Condition,
	private val outer: Filters,
	private val url: Uri
) : (ActiveFilter) -> Unit {
	override fun invoke(activeFilter: ActiveFilter) {
		outer.productFilterBuilder.conditions(
			outer.productFilterBuilder.build().conditions()?.filter { it != condition.graphql }
				?.takeIf { it.isNotEmpty() })
		outer.activeFilters.remove(activeFilter)

	}

}
