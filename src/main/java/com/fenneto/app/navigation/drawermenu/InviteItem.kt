package com.fenneto.app.navigation.drawermenu

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialdrawer.model.AbstractDrawerItem
import com.fenneto.app.R

/**
 * Static row with nothing to bind. The item type passed in becomes the tag that DrawerMenu's click
 * listener switches on.
 */
class InviteItem(itemType: ItemType) : AbstractDrawerItem<InviteItem, RecyclerView.ViewHolder>() {

    init {
        mTag = itemType
    }

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * our layout to inflate
     */
    override fun getLayoutRes(): Int {
        return R.layout.invite_button_menu_item
    }

    /**
     * our item needs to define a type
     * this is used by the RecyclerView
     */
    override fun getType(): Int {
        // A view-type id of its own keeps this layout from being recycled into other drawer rows.
        return R.id.invite_button_menu
    }
}
