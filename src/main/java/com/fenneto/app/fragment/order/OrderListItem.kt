/*
 * Renders one order as a half-width grid cell. It shows the order image scaled and cropped to fill
 * its view, and the localized status text. Its chat button opens a conversation with the other
 * party to the order.
 */
package com.fenneto.app.fragment.order

import android.net.Uri
import com.squareup.picasso.Picasso
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.fragment.ConversationMessagesFragment
import com.fenneto.app.helpers.NavigationHelper
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_order.view.*

class OrderListItem(val orderId: String, val isLegacy: Boolean, private val chatUserId: String, private val status: String, private val image: Uri?) : Item() {

    override fun bind(vh: GroupieViewHolder, position: Int) {
        Picasso.get().load(image).fit().centerCrop().into(vh.containerView.image)
        vh.containerView.status.text = status

        vh.containerView.chat.setOnClickListener({
            // Navigation only happens when the button's context is the HomeActivity; in any other
            // context the tap does nothing.
            if (it.context is HomeActivity) NavigationHelper.pushStackGoTo(it.context as HomeActivity, ConversationMessagesFragment.newInstance(chatUserId))
        })
    }

    // In the list's 2-span grid this returns 1, so two orders fill a row.
    override fun getSpanSize(spanCount: Int, position: Int) = spanCount / 2

    override fun getLayout(): Int {
        return R.layout.item_order
    }
}
