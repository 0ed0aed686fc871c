/*
 * Draws the drawer row that shows the user's current credit balance as a formatted price. The row
 * re-reads the balance each time it is bound, so a full adapter refresh is enough to show a new
 * amount.
 */
package com.fenneto.app.navigation.drawermenu

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialdrawer.model.AbstractDrawerItem
import com.fenneto.app.R
import com.fenneto.app.data.providers.CreditProvider
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.view.uwtext.UWTextView

internal class CreditItem : AbstractDrawerItem<CreditItem, CreditItem.ViewHolder>() {

    init {
        // The CREDIT tag is the value DrawerMenu's click listener matches to open the credit
        // screen from this row.
        mTag = ItemType.CREDIT
    }

    override fun getViewHolder(v: View): ViewHolder {
        return CreditItem.ViewHolder(v)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var amountView: UWTextView = view.findViewById(R.id.amount)
    }

    override fun bindView(vh: ViewHolder, payloads: MutableList<Any?>?) {
        super.bindView(vh, payloads!!)
        vh.itemView.id = hashCode()
        // If the provider has no credit loaded yet, 0 is formatted instead, so the row always
        // shows an amount rather than staying blank.
        val amount = if (CreditProvider.getInstance().credit == null) 0 else CreditProvider.getInstance().credit.credit
        vh.amountView.visibility = View.VISIBLE
        vh.amountView.text = MiscHelper.formatPrice(amount, true)
        onPostBindView(this, vh.itemView)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_menu_credit
    }

    /**
     * our item needs to define a type
     * this is used by the RecyclerView
     */
    override fun getType(): Int {
        return R.id.menu_credit_item
    }
}
