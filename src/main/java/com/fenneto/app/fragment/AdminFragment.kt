/*
 * Builds an admin screen as a bare RecyclerView filled through a Groupie adapter: one header row,
 * then one row for each Experiment enum constant. Each experiment row gets the constant's index in
 * Experiment.values() and the RecyclerView itself. The screen does not report to GA, and it uses a
 * plain title toolbar showing the fixed English title "Admin".
 */
package com.fenneto.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenneto.app.R
import com.fenneto.app.experiment.Experiment
import com.fenneto.app.items.AdminExperimentItem
import com.fenneto.app.items.AdminHeaderItem
import com.fenneto.app.view.UWToolbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

class AdminFragment : BaseHomeFragment() {

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        // The context!! calls throw if the fragment is not attached when the view is created.
        val recyclerView = RecyclerView(context!!)

        val groupAdapter = GroupAdapter<GroupieViewHolder>()
        recyclerView.adapter = groupAdapter

        val linearLayoutManager = LinearLayoutManager(context!!)
        // A default LinearLayoutManager is vertical, so the divider is drawn between stacked rows.
        val dividerItemDecoration = DividerItemDecoration(recyclerView.context, linearLayoutManager.orientation)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context!!, R.drawable.list_divider)!!)
        recyclerView.addItemDecoration(dividerItemDecoration)

        //Add the header as the first item
        groupAdapter.add(AdminHeaderItem())

        //Show all the experiments
        Experiment.values().forEachIndexed{index, _ ->
            groupAdapter.add(AdminExperimentItem(index, recyclerView))
        }

        recyclerView.layoutManager = linearLayoutManager

       return recyclerView
    }

    override fun showsUpInGA() = false

    /**
     * Reads rawTitle, which is the Kotlin property for getRawTitle(), so the toolbar shows the
     * unlocalized "Admin".
     */
    override fun getTitle(): String = rawTitle

    override fun getToolbarType(): UWToolbar.UWToolBarType = UWToolbar.UWToolBarType.TITLE

    override fun getRawTitle(): String = "Admin"
}
