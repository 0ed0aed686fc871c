/*
 * Supplies a small separator row for the drawer. It only gives its view type and layout and
 * returns a bare anonymous view holder, since nothing inside it is bound.
 */
package com.fenneto.app.navigation.drawermenu

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.mikepenz.materialdrawer.model.AbstractDrawerItem
import com.fenneto.app.R

class SmallSeparatorItem(): AbstractDrawerItem<InviteItem, RecyclerView.ViewHolder>() {
    override fun getType(): Int {
        return R.id.menu_separator_small_item
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_menu_separator_small
    }

    override fun getViewHolder(v: View): RecyclerView.ViewHolder {
        return object :  RecyclerView.ViewHolder(v) {}
    }
}
