/*
 * Wraps a layout as a Component that ignores every state change.
 */
package com.fenneto.app.fragment.statefragment

import android.view.ViewGroup

class StaticComponent(
        layoutRes: Int,
        parent: ViewGroup):Component(layoutRes, parent) {

    override fun stateChanged() {}
}
