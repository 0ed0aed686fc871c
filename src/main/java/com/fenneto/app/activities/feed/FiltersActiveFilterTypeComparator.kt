/*
 * Orders active filters by their type's enum ordinal, so filters of one type sort next to each
 * other.
 */
package com.fenneto.app.activities.feed

class FiltersActiveFilterTypeComparator<T> : Comparator<T> {
	override fun compare(o: T, o2: T): Int {
		return compareValues((o as IActiveFilter).type.ordinal, (o2 as IActiveFilter).type.ordinal)
	}
}
