/*
 * Shows one size label in a grid of sizes, where every item shares one BehaviorSubject of labels.
 * A click pushes this item's label into the subject. Each subscribed item flips its own `selected`
 * flag when the emitted label equals its label, so repeated clicks toggle a size on and off
 * instead of moving a single choice. Bind reads `selected` to set the activated state and text
 * colour.
 */
package com.fenneto.app.items

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.utils.MDUtil
import com.fenneto.app.R
import com.fenneto.app.helpers.dpToPx
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class SizeItem(var label: String, private val subject: BehaviorSubject<String>) : Item() {
    var selected: Boolean = false
    init {
        // A BehaviorSubject replays its latest value to new subscribers. An item built after its
        // label was last emitted therefore starts with selected flipped to true.
        subject.subscribeBy {
            if (it == label) selected = !selected
        }
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        //Make view span
        val params = viewHolder.itemView.layoutParams as GridLayoutManager.LayoutParams
        // -1 is MATCH_PARENT, so the item fills the width of its grid cell.
        params.width = -1
        viewHolder.itemView.layoutParams = params
        viewHolder.containerView.findViewById<UWTextView>(R.id.label).text = label
        // Adds 6 dp of padding, converted to pixels, on each side of the label.
        with(MDUtil) { viewHolder.containerView.findViewById<UWTextView>(R.id.label).updatePadding(left = dpToPx(6).toInt(), right = dpToPx(6).toInt()) }

        viewHolder.itemView.isActivated = selected
        viewHolder.containerView.findViewById<UWTextView>(R.id.label).setTextColor(ContextCompat.getColor(viewHolder.itemView.context, if (selected) R.color.uw_label_on_image else R.color.uw_label_primary))
        viewHolder.itemView.setOnClickListener {
            // The click does not re-bind the view, so the changed selected value shows only on the
            // next bind.
            subject.onNext(label)
        }
    }

    override fun getLayout() = R.layout.size_selector_item
}
