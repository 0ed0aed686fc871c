/*
 * Shows the terms checkbox, restores it from the stored "tscs_accepted" flag, and on each user
 * toggle both stores the new value and pushes it to the shared subject so observers see the
 * current acceptance.
 */
package com.fenneto.app.fragment.checkout

import androidx.appcompat.widget.AppCompatCheckBox
import com.fenneto.app.Application
import com.fenneto.app.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import io.reactivex.subjects.BehaviorSubject

class GermanTermsItem(private val termsSubject: BehaviorSubject<Boolean>) : Item() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // The listener is removed before restoring the stored state, so setting isChecked here
        // neither rewrites the flag nor emits to the subject.
        viewHolder.containerView.findViewById<AppCompatCheckBox>(R.id.checkbox)
            .setOnCheckedChangeListener(null)
        viewHolder.containerView.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked =
            Application.getBoolean("tscs_accepted")
        viewHolder.containerView.findViewById<AppCompatCheckBox>(R.id.checkbox)
            .setOnCheckedChangeListener { _, isChecked ->
                Application.set("tscs_accepted", isChecked)
                termsSubject.onNext(isChecked)
            }
    }

    override fun getLayout(): Int = R.layout.item_german_tc
}
