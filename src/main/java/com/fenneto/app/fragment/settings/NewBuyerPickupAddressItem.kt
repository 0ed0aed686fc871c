/*
 * Footer row of the address list that offers to add an address. bind reuses the address-row
 * layout: it hides the name field, gives the label a text key and draws a padded circle icon. It
 * then wires the row so that a tap opens a new-address screen through NavigationHelper.
 */
package com.fenneto.app.fragment.settings

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.fragment.address.AddressFragment
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class NewBuyerPickupAddressItem() : Item() {

    override fun getLayout(): Int {
        return R.layout.item_locations_address
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // The layout is shared with real address rows, and this row has no name, so that field is
        // removed from the layout.
        viewHolder.containerView.findViewById<UWTextView>(R.id.name).visibility = View.GONE
        viewHolder.containerView.findViewById<UWTextView>(R.id.label).key = "cart_add_address"
        val icon = viewHolder.containerView.findViewById<ImageView>(R.id.icon)
        icon.setImageDrawable(
            IconicsDrawable(
                viewHolder.itemView.context,
                FontAwesome.Icon.faw_circle
            ).padding(IconicsSize.dp(4))
        )

        // The tap navigates only when the view's context is a HomeActivity. With any other
        // context, or with none, the click does nothing.
        viewHolder.containerView.findViewById<LinearLayout>(R.id.container).setOnClickListener {
            it.context?.let { context ->
                if (context is HomeActivity) {
                    NavigationHelper.replaceGoTo(
                        context,
                        AddressFragment.newAddressWithLocation()
                    )
                }
            }
        }
    }
}
