/*
 * A Groupie list row with a progress bar, starting at 0. setProgress stores the value and calls
 * notifyChanged, so the adapter rebinds the row and bind copies the value to the bar.
 */
package com.fenneto.app.items

import android.widget.ProgressBar
import com.fenneto.app.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class TodoProgressItem : Item() {
    private var progress = 0

    override fun getLayout() = R.layout.item_todo_progress

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.containerView.findViewById<ProgressBar>(R.id.progressBar).progress = progress
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        notifyChanged()
    }
}
