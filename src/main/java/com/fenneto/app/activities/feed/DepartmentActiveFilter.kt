/*
 * Department filter that holds only a label and always reports the DEPARTMENT type.
 */
package com.fenneto.app.activities.feed

data class DepartmentActiveFilter(
	val label: String
): IActiveFilter {
	override val type: FilterType
		get() = FilterType.DEPARTMENT
}
