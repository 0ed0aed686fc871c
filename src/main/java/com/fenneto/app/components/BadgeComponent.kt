/*
 * Draws the optional badge from a subscribed BadgeState each time the state changes. It sets the
 * label text and both colors, then loads the icon image with Picasso.
 */
package com.fenneto.app.components

import android.view.ViewGroup
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import kotlinx.android.synthetic.main.fragment_product_overview_badge_item.view.*

class BadgeComponent(private val subscription: Subscription<BadgeState>, parent: ViewGroup) : Component(R.layout.fragment_product_overview_badge_item, parent) {
    override fun stateChanged() {
        // A null badge hides the component. Otherwise all four badge fields are applied after
        // show().
        subscription.state.badge?.apply {
            show()
            vg.label.text = description
            vg.label.setTextColor(foregroundColor)
            vg.container.setBackgroundColor(backgroundColor)
            Picasso.get()
                    .load(iconUrl)
                    .fit()
                    .centerCrop()
                    .into(vg.icon)
        } ?: hide()
    }
}
