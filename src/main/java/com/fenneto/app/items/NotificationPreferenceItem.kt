/*
 * Shows one notification preference as a label and a switch. A tap flips the Preference object
 * itself, mirrors the new state onto its activate flag, hands it to the listener, and asks the
 * adapter to rebind the row.
 */
package com.fenneto.app.items

import androidx.appcompat.widget.SwitchCompat
import com.fenneto.app.R
import com.fenneto.app.data.models.legacyapi.PreferencesWrapper.Preference
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class NotificationPreferenceItem(preference: Preference, val toggleListener: ToggleListener) : Item() {

    init {
        // The preference is kept in extras, and bind reads it back from there; toggles mutate this
        // same object, so rebinds show the latest state.
        extras["preference"] = preference
    }


    override fun getLayout(): Int {
        return R.layout.item_preference
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        with(extras["preference"] as Preference) {
            viewHolder.containerView.findViewById<UWTextView>(R.id.label).text = name
            viewHolder.containerView.findViewById<SwitchCompat>(R.id.toggle_switch).isChecked = enabled
            viewHolder.containerView.findViewById<SwitchCompat>(R.id.toggle_switch).setOnClickListener {
                this.enabled = !this.enabled
                // activate always ends equal to enabled after a tap.
                this.activate = this.enabled
                viewHolder.containerView.findViewById<SwitchCompat>(R.id.toggle_switch).isChecked = this.enabled
                toggleListener.onToggle(this)
                // notifyChanged rebinds the row, which sets the switch again from the mutated
                // enabled value.
                notifyChanged()
            }
        }
    }

    interface ToggleListener {
        fun onToggle(preference: Preference)
    }
}
