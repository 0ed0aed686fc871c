/*
 * Pairs a static color entry with a mutable selection flag that the picker toggles.
 */
package com.fenneto.app.view.uwform

import com.fenneto.app.StaticDataQuery

data class ColorItem(val color: StaticDataQuery.Color, var selected: Boolean)
