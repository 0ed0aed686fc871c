/*
 * Horizontal strip of the seller's other products, driven by the subscribed product state: it
 * hides when the closet list is null or empty, otherwise shows it and toggles a migration prompt
 * button. Both tap handlers read the seller id at tap time and assert it is non-null.
 */
package com.fenneto.app.activities.product

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.fenneto.app.R
import com.fenneto.app.data.ProductSource
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.items.HorizontalProductItem
import com.fenneto.app.migration.MigrationManager
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.BundleHandler
import com.fenneto.app.navigation.pathhandlers.UserHandler
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import kotlinx.android.synthetic.main.component_product_horizontal_scroll.view.*

class ClosetProductsComponent(private val subscription: Subscription<State>, parent: ViewGroup): Component(R.layout.component_product_horizontal_scroll, parent) {

    // Filled only once, on the first non-empty state.
    val adapter = GroupAdapter<GroupieViewHolder>()

    init {
        vg.button.setOnClickListener {
            // Navigation needs an Activity; taps from views whose context is not an Activity do
            // nothing.
            if (it.context is Activity) {
                val url = BundleHandler.getUrl(subscription.state.seller!!.id)
                Navigation.navigate(url, it.context as Activity)
            }
        }

        vg.viewAll.setOnClickListener {
            if (it.context is Activity) {
                val url = UserHandler.getUrl(subscription.state.seller!!.id)
                Navigation.navigate(url, it.context as Activity)
            }
        }

        vg.title.setKey("product_closet_products")
    }

    override fun stateChanged() {
        val state = subscription.state

        if (state.closetProducts.isNullOrEmpty()) {
            hide()
        } else {
            show()

            // The prompt shows only if both hold; a USER_MIGRATED product hides it whatever the
            // viewer's consent.
            val viewMigrationPrompt =
                    state.productState != ProductState.USER_MIGRATED
                            && MigrationManager.getInstance().viewerState == MigrationManager.MigrationState.NOT_CONSENTED
            vg.button.visibility =
                    if (viewMigrationPrompt) View.VISIBLE
                    else View.GONE


            // The null adapter marks the first fill; later state changes with a different closet
            // list do not update the items.
            if (vg.recyclerView.adapter == null) {
                vg.recyclerView.adapter = adapter
                adapter.update(state.closetProducts.map {
                    HorizontalProductItem(it, ProductSource.PRODUCT_CLOSET)
                })
            }
        }

    }
}
