package com.fenneto.app.navigation.drawermenu

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialdrawer.model.AbstractDrawerItem
import com.fenneto.app.R

/**
 * No tag is set, so clicks here return false in DrawerMenu and leave the drawer open.
 */
internal class LargeSeparatorItem : AbstractDrawerItem<InviteItem, RecyclerView.ViewHolder>() {

    override fun getViewHolder(v: View): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(v) {}
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_menu_separator_large
    }

    /**
     * our item needs to define a type
     * this is used by the RecyclerView
     */
    override fun getType(): Int {
        // A view-type id of its own keeps recycled separator views apart from other row layouts.
        return R.id.menu_separator_large_item
    }
}
