/*
 * Base for add-product sections: the constructor inflates getLayout() into vg and appends it to
 * parent, and subclasses redraw from state in invalidate. getLayout runs during construction, so
 * overrides must not use subclass fields.
 */
package com.fenneto.app.fragment.addproduct

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

abstract class BaseItem(parent: ViewGroup) {
    protected val vg: ViewGroup = LayoutInflater.from(parent.context).inflate(getLayout(), parent, false) as ViewGroup

    init {
        parent.addView(vg)
    }

    @LayoutRes
    abstract fun getLayout(): Int

    abstract fun invalidate()

    open fun onResume(){}

    open fun onPause(){}

    fun show(){
        vg.visibility = View.VISIBLE
    }

    fun hide(){
        vg.visibility = View.GONE
    }
}
