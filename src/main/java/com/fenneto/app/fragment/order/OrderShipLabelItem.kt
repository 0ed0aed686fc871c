/*
 * Adds label download to the shared ship row. After the base bind, both the download button and
 * its icon open the shipment's label URI in whichever app handles ACTION_VIEW.
 */
package com.fenneto.app.fragment.order

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.fenneto.app.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

class OrderShipLabelItem(subscription: OrderBaseFragment.FragmentSubscription) : BaseShipItem(subscription) {

    override fun getLayout(): Int = R.layout.item_order_label
    override fun bind(vh: GroupieViewHolder, position: Int) {
        super.bind(vh, position)
        // Listeners are set on every bind, which replaces any listeners left from an earlier bind
        // of the recycled view.
        vh.containerView.findViewById<LinearLayout>(R.id.downloadButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                downloadLabel(v.context)
            }
        })

        vh.containerView.findViewById<ImageView>(R.id.downloadIcon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                downloadLabel(v.context)
            }
        })
    }

    private fun downloadLabel(context: Context) {
        // The state is read at click time, not bind time. The method does nothing while there is
        // no shipment or no label URI.
        val shipment = subscription.state.shipment ?: return
        val labelUri = shipment.labelUri ?: return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = labelUri
        // FLAG_ACTIVITY_NO_HISTORY keeps the viewer activity out of the back stack once the user
        // leaves it.
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        context.startActivity(intent)
    }
}
