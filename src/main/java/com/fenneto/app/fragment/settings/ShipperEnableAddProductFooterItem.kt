/*
 * A Groupie list item that shows a footer with two buttons: one opens the add-product flow by its
 * URL, and the other replaces the current screen with a new closet fragment. Each click handler
 * works only when the button's context is a HomeActivity; in any other context the tap does
 * nothing.
 */
package com.fenneto.app.fragment.settings

import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.fragment.closet.ClosetFragment
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.AddProductHandler
import com.fenneto.app.view.UWButton
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class ShipperEnableAddProductFooterItem : Item() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.containerView.findViewById<UWButton>(R.id.addAnotherButton).setOnClickListener {
            (it.context as? HomeActivity)?.let { activity ->
                Navigation.navigate(AddProductHandler.getUrl(), activity)
            }
        }
        viewHolder.containerView.findViewById<UWButton>(R.id.closetButton).setOnClickListener {
            (it.context as? HomeActivity)?.let { activity ->
                NavigationHelper.replaceGoTo(activity, ClosetFragment.newInstance())
            }
        }
    }

    /**
     * The layout must contain UWButton views with the ids addAnotherButton and closetButton,
     * because bind looks both up and sets their listeners without a null check.
     */
    override fun getLayout() = R.layout.item_shipper_enable_add_product_footer
}
