/*
 * Shows a fixed version string in a drawer row. bindView writes the text into the layout's
 * UWTextView label and then calls onPostBindView, so any post-bind listener can still adjust the
 * row.
 */
package com.fenneto.app.navigation.drawermenu

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.mikepenz.materialdrawer.model.AbstractDrawerItem
import com.fenneto.app.R
import com.fenneto.app.view.uwtext.UWTextView

class VersionItem : AbstractDrawerItem<VersionItem, VersionItem.ViewHolder>() {

    override fun getType(): Int {
        return R.id.menu_version_item
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_menu_version
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun bindView(vh: ViewHolder, payloads: List<Any>) {
        super.bindView(vh, payloads)

        // The version is a literal in this line, so the shown text changes only when this string
        // is edited.
        vh.labelView.text = "4.16.7"

        // call the onPostBindView method to trigger post bind view actions (like the listener to modify the item if required)
        onPostBindView(this, vh.itemView)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var labelView: UWTextView = view.findViewById(R.id.label)
    }

}
