/*
 * Shows a product's shipping options: a clickable "from" label with the cheapest price, which
 * opens an explanatory dialog, and one ParcelComponent row per parcel inside the container. The
 * rows are built only once, because parcelsAdded blocks later state changes from adding them
 * again.
 */
package com.fenneto.app.activities.product

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.fenneto.app.R
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.util.UWDialogBuilder
import com.fenneto.app.view.uwtext.UWTextView

class ShippingComponent(
        private val subscription: Subscription<State>,
        parent: ViewGroup
) : Component(R.layout.fragment_product_shipping_item, parent) {

    /**
     * Becomes true after the first non-empty parcel list is rendered, and is never reset.
     */
    var parcelsAdded = false

    override fun stateChanged() {
        val state = subscription.state

        val parcels = state.parcels

        if (parcels != null && !parcelsAdded && parcels.isNotEmpty()) {
            val shippingFromLabel = vg.findViewById<UWTextView>(R.id.shippingFromLabel)

            // The list is known to be non-empty here, so minByOrNull finds a value. For example,
            // prices 450, 300 and 700 give 300.
            val price = parcels.minByOrNull { it.price }!!.price
            val priceString = MiscHelper.formatPrice(price)

            shippingFromLabel.setKey("product_shipping_from_2", priceString)
            shippingFromLabel.setOnClickListener { v ->
                val context = v.context
                UWDialogBuilder(context)
                        .iconResourceId(R.drawable.ic_shipping)
                        .primaryContentKey("gen_shipping_2")
                        .secondaryContentKey("product_shipping_expl")
                        .positiveKey("gen_close")
                        .show()
            }


            // With a single parcel, the "from" label is hidden and that parcel's price appears
            // only in its row.
            shippingFromLabel.visibility = if (parcels.size == 1) View.GONE else View.VISIBLE
            for (parcel in parcels) {
                // Each row is bound immediately through stateChanged; the component object itself
                // is not kept.
                ParcelComponent(parcel, vg.findViewById(R.id.container) as LinearLayout).stateChanged()
            }

            parcelsAdded = true
        }
    }
}
