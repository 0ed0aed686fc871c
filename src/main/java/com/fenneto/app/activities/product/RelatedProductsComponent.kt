/*
 * Shows the product's related products in a horizontal list and hides the whole component when
 * there are none. The init block adapts the shared horizontal-scroll layout: it hides the button
 * and the view-all link, sets the title key and removes the top padding.
 */
package com.fenneto.app.activities.product

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenneto.app.R
import com.fenneto.app.data.ProductSource
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.items.HorizontalProductItem
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

class RelatedProductsComponent(
        private val subscription: Subscription<State>,
        parent: ViewGroup
) : Component(R.layout.component_product_horizontal_scroll, parent) {

    /**
     * Created once per component and attached to the RecyclerView on the first non-empty state.
     */
    val adapter = GroupAdapter<GroupieViewHolder>()

    init {
        vg.findViewById<UWButton>(R.id.button).visibility = View.GONE
        vg.findViewById<UWTextView>(R.id.viewAll).visibility = View.GONE
        vg.findViewById<UWTextView>(R.id.title).setKey("product_related_products")
        // Only the top padding is set to zero; left, right and bottom keep their layout values.
        vg.setPadding(vg.paddingLeft, 0, vg.paddingRight, vg.paddingBottom)
    }

    override fun stateChanged() {
        val state = subscription.state

        val relatedProducts = state.relatedProducts
        if (relatedProducts.isNullOrEmpty()) {
            hide()
            return
        }

        show()

        // The adapter is attached and filled only the first time a non-empty list arrives. Later
        // state changes that carry a different list leave the shown items as they are.
        if (vg.findViewById<RecyclerView>(R.id.recyclerView).adapter == null) {
            vg.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            adapter.update(relatedProducts.map {
                HorizontalProductItem(it, ProductSource.PRODUCT_RECOMMENDED)
            })
        }
    }
}
