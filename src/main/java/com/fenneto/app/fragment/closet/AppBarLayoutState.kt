/*
 * Lists the three states an app bar layout can be in.
 */
package com.fenneto.app.fragment.closet

enum class AppBarLayoutState {
    EXPANDED,
    COLLAPSED,
    IDLE
}
