/*
 * Groupie list row for one shipper: bind puts the name in the label and loads the logo Uri into
 * the icon with Picasso. The other constructor values are stored on the item but bind never reads
 * them.
 */
package com.fenneto.app.fragment.addpickuppoint

import android.net.Uri
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class ShipperItem(
        val shipperId: String,
        val code: String,
        val logo: Uri,
        val enableable: Boolean,
        val name: String,
        val viewerHasEnabled: Boolean): Item() {
    override fun getLayout(): Int {
        return R.layout.item_add_pick_up_point_fragment_shipper
    }

    override fun bind(vh: GroupieViewHolder, position: Int) {
        val view = vh.containerView.findViewById<UWTextView>(R.id.label)
        view.text = name

        // fit() waits until the icon view has been measured and then resizes the image to it, and
        // centerInside keeps the whole logo visible inside those bounds.
        Picasso.get()
                .load(logo)
                .fit()
                .centerInside()
                .into(vh.containerView.findViewById<ImageView>(R.id.icon))
    }
}
