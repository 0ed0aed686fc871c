/*
 * Renders one product cell of a Groupie grid and toggles that product's selection in the shared
 * State. The item holds only an index and reads the product from the subscription's current state
 * on each bind. A click builds a new selection list and passes it to subscription.reduce as the
 * next state's selection.
 */
package com.fenneto.app.fragment.addtooutlet

import android.view.View
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.helpers.MiscHelper
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.add_to_outlet_product_item.view.*

class ProductItem(
    private val index: Int,
    private val subscription: Subscription<State>
) : Item() {
    override fun getLayout() = R.layout.add_to_outlet_product_item

    override fun getSpanSize(spanCount: Int, position: Int) = 1

    override fun bind(vh: GroupieViewHolder, position: Int) {
        // If the index is past the end of the current product list (for example index 5 with 5
        // products), the view is left unbound.
        if (index > subscription.state.products.size - 1) {
            return
        }
        val item = subscription.state.products[index]
        val selected = subscription.state.selection.contains(item.id)
        Picasso.get().load(item.image).fit().centerCrop().into(vh.containerView.imageView)
        // A discountPercentage of 20 shows as "-20%".
        vh.containerView.discount.text = String.format("-%d%%", item.discountPercentage)
        vh.containerView.price.text = MiscHelper.formatPrice(item.price)
        vh.containerView.newPrice.text = MiscHelper.formatPrice(item.newPrice)
        vh.containerView.check.visibility = if (selected) View.VISIBLE else View.GONE
        vh.itemView.setOnClickListener {
            val state = subscription.state
            if (state.loading) {
                return@setOnClickListener
            }
            // Copy the list so the previous state's list is never mutated. An id that is already
            // present is removed, and an absent id is appended.
            val newSelection = ArrayList(state.selection)
            if (newSelection.contains(item.id)) {
                newSelection.remove(item.id)
            } else {
                newSelection.add(item.id)
            }

            subscription.reduce { prevState ->
                prevState.copy(selection = newSelection)
            }
        }
    }
}
