/*
 * Adds a drawer row that only names its view type and its migration button layout. It keeps the
 * given ItemType as its tag and binds nothing itself.
 */
package com.fenneto.app.navigation.drawermenu

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.mikepenz.materialdrawer.model.AbstractDrawerItem
import com.fenneto.app.R

class MigrationItem(itemType: ItemType) : AbstractDrawerItem<InviteItem, RecyclerView.ViewHolder>() {
    override fun getType(): Int {
        return R.id.migration_button_menu
    }

    override fun getLayoutRes(): Int {
        return R.layout.migration_button_menu_item
    }

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        // An empty anonymous holder is enough because no child view is looked up.
        return object :  RecyclerView.ViewHolder(view) {}
    }

    init{
        mTag = itemType
    }
}
