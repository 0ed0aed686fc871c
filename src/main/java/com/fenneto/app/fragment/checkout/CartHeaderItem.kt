/*
 * Shows a seller row with name and round avatar. The row is dimmed to 35% opacity when the group
 * is inactive. A tap opens the seller's page.
 */
package com.fenneto.app.fragment.checkout

import android.app.Activity
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.data.models.cart.UserModel
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.UserHandler
import com.fenneto.app.view.CircleTransform
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_cart_header.view.*

class CartHeaderItem(
        val seller: UserModel,
        val isActive: Boolean
) : Item() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.containerView.name.text = seller.name
        Picasso.get()
                .load(seller.imageUrl)
                .fit()
                .centerCrop()
                .transform(CircleTransform())
                .into(viewHolder.containerView.image)
        viewHolder.itemView.alpha = if (isActive) 1f else 0.35f
        viewHolder.itemView.setOnClickListener {
            // Navigation needs an Activity; from any other context the tap does nothing.
            it.context.let { context ->
                if (context is Activity)
                    Navigation.navigate(UserHandler.getUrl(seller.id), context)
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_cart_header
    }
}
