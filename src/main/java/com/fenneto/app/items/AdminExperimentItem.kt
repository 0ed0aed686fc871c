/*
 * Admin list row for one Experiment enum entry, showing its name and current variant; the edit
 * button opens a dialog to choose a variant override or restore the original allocation, then
 * refreshes the list.
 */
package com.fenneto.app.items

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.mikepenz.iconics.view.IconicsButton
import com.fenneto.app.R
import com.fenneto.app.experiment.Experiment
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class AdminExperimentItem(private val index: Int, val recyclerView: RecyclerView) : Item() {
    override fun getLayout(): Int = R.layout.item_admin_experiment
    override fun bind(vh: GroupieViewHolder, position: Int) {
        val experiment = Experiment.values()[index]
        vh.containerView.findViewById<UWTextView>(R.id.experimentName).text = experiment.name
        vh.containerView.findViewById<UWTextView>(R.id.experimentStatus).text = experiment.displayVariant()
        vh.containerView.findViewById<IconicsButton>(R.id.editButton).setOnClickListener { view ->
            val dialog = MaterialDialog(view.context)
            // The list is "Original allocation" followed by each variant label; union drops
            // duplicate labels, so labels must be distinct for index - 1 to match. With variants
            // A→a and B→b, choosing 2 sets the override to "b".
            dialog.listItems(items = listOf("Original allocation").union(experiment.displayVariants().map { it.first }).toList()) { _, index, _ ->
                if (index == 0) experiment.allocationGroupOverride = null else {
                    val group: String = experiment.displayVariants()[index - 1].second
                    experiment.allocationGroupOverride = group
                }
                recyclerView.adapter?.notifyDataSetChanged()
            }
            dialog.show()
        }
    }
}
