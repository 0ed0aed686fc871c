/*
 * Removes one country, matched by its graphql value, from the builder's countries; an emptied list
 * becomes null. It then drops the matching active filter.
 */
package com.fenneto.app.activities.feed

import android.net.Uri
import com.fenneto.app.data.models.Country

internal class FiltersRemoveCountryFilter(
	private val country: Country,
	private val outer: Filters,
	private val url: Uri
) : (ActiveFilter) -> Unit {
	override fun invoke(activeFilter: ActiveFilter) {
		outer.productFilterBuilder.countries(
			outer.productFilterBuilder.build().countries()?.filter { it != country.graphql }
				?.takeIf { it.isNotEmpty() })
		outer.activeFilters.remove(activeFilter)

	}

}
