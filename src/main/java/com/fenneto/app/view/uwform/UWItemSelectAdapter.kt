/*
 * Shows a list of selectable labels in a RecyclerView, in either single-select or multi-select
 * mode. addItems replaces the whole list, and bindItem draws each row from its UWSelectItem's
 * selected flag. A tap changes the flags, reports through onItemStateChange and then onclick, and
 * rebinds every row. Selection state lives only on the item objects, so rows show it again
 * whenever they are rebound.
 */
package com.fenneto.app.view.uwform

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenneto.app.R
import com.fenneto.app.view.uwtext.UWTextView

class UWItemSelectAdapter(val context: Context,private val isMultiSelect: Boolean) : RecyclerView.Adapter<UWItemSelectAdapter.SSPickViewHolder>() {

    /**
     * Public and mutable; changing it directly needs a notify call before rows reflect it.
     */
    val items = mutableListOf<UWSelectItem>()
    /**
     * Gets one id in single mode, or the joined ids of all selected items in multi mode.
     */
    var onclick: (String) -> Unit = {}
    var onItemStateChange: (UWSelectItem) -> Unit = {}

    override fun getItemCount() = items.size


    override fun onBindViewHolder(viewHolder: SSPickViewHolder, position: Int) {

        val item = items[position]
        viewHolder.bindItem(item)
        viewHolder.itemView.setOnClickListener {
            // In single mode the flags are cleared first, so the toggle below always ends true:
            // tapping an already selected row keeps it selected.
            if (!isMultiSelect) clearSelection()
            item.selected = !item.selected
            it.isActivated = item.selected
            returnSelected(item)
            // A full refresh is needed because clearing the selection can change rows other than
            // the one tapped.
            notifyDataSetChanged()
        }
    }

    private fun clearSelection() {
        items.forEach {
            it.selected = false
        }
    }

    private fun returnSelected(item: UWSelectItem){
        onItemStateChange(item)
        if (!isMultiSelect)
            onclick(item.id)
        else onclick(items.filter { it.selected }.joinToString { it.id })
    }

    fun addItems(newItems: List<UWSelectItem>){
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SSPickViewHolder {
        return SSPickViewHolder(LayoutInflater.from(context).inflate(R.layout.size_selector_item, viewGroup, false))
    }


    inner class SSPickViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindItem(item: UWSelectItem){
            val label = itemView.findViewById<UWTextView>(R.id.label)
            // Multi mode uses the rounded background; activation and text colour mark selection.
            label.setBackgroundResource(if (isMultiSelect) R.drawable.size_selector_item_background_rounded else R.drawable.size_selector_item_background)
            label.text = item.label
            label.setTextColor(ContextCompat.getColor(itemView.context, if (item.selected) R.color.uw_label_on_image else R.color.uw_label_primary))
            itemView.isActivated = item.selected
        }
    }
}
