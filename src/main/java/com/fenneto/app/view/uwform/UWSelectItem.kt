/*
 * Selectable entry; selected is mutable and excluded from data-class equality.
 */
package com.fenneto.app.view.uwform

data class UWSelectItem(val label: String, val id: String, val isInitiallySelected: Boolean) {
    var selected = isInitiallySelected
}
