/*
 * Contract for UI parts that can be shown, hidden, refreshed and paused.
 */
package com.fenneto.app.fragment.statefragment

interface Group {

    fun show()

    fun hide()

    fun stateChanged()

    fun onPause()

    fun onResume()

}
