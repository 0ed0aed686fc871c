/*
 * Lists the modes of the address auto-fill section, and `AutoFillComponent` maps each mode to view
 * visibilities.
 */
package com.fenneto.app.fragment.address

enum class AutoFillState {
    HIDDEN, ERROR, SUCCESS, LOADING, MANUAL
}
