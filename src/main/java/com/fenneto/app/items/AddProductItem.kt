/*
 * Grid cell item spanning one column that, when tapped, opens the add-product screen through
 * Navigation using its URL.
 */
package com.fenneto.app.items

import android.app.Activity

import com.fenneto.app.R
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.AddProductHandler
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class AddProductItem : Item() {
    override fun getLayout(): Int = R.layout.item_add_product
    override fun getSpanSize(spanCount: Int, position: Int): Int = 1

    override fun bind(vh: GroupieViewHolder, position: Int) {
        // Navigation needs an Activity; if the view's context is not one, the tap does nothing.
        vh.itemView.setOnClickListener { v ->
            (v.context as? Activity)?.let { Navigation.navigate(AddProductHandler.getUrl(), it) }
        }
    }

}
