/*
 * Declares what a screen with a navigation drawer must provide: opening it, handling back presses,
 * and saying whether to show it.
 */
package com.fenneto.app.activities

interface DrawerActivity {
    fun openDrawer()
    fun onBackPressed()
    fun shouldShowDrawer(): Boolean
}
