/*
 * Model of a removable filter chip: label, filter type, optional icon, outlet flag and removal
 * callback.
 */
package com.fenneto.app.activities.feed

import android.graphics.drawable.Drawable

open class ActiveFilter(
	val label: String,
	override val type: FilterType,
	val removeFilter: (ActiveFilter) -> Unit,
	val drawable: Drawable? = null,
	val isOutlet : Boolean = false
): IActiveFilter
