/*
 * Inflates a layout into a given parent and shows or hides it as a single Group, deferring setup
 * to onCreate.
 */
package com.fenneto.app.fragment.statefragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

abstract class Component(@LayoutRes layoutRes: Int, parent: ViewGroup): Group {
    val vg: ViewGroup

    init {
        this.vg = LayoutInflater
                .from(parent.context)
                .inflate(layoutRes, parent, false) as ViewGroup

        parent.addView(vg)
        // Posting delays onCreate until after construction, so subclass properties are already
        // initialised when it runs. stateChanged is left for concrete subclasses to implement.
        vg.post(object : Runnable {
            override fun run() {
                onCreate()
            }
        })
    }

    open fun onCreate() {}

    override fun show() {
        vg.visibility = View.VISIBLE
    }

    override fun hide() {
        vg.visibility = View.GONE
    }

    override fun onResume() { }

    override fun onPause() { }

}
