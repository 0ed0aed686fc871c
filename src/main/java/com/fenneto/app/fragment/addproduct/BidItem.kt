/*
 * Section holding a single switch that mirrors state.bidEnabled and writes each toggle back
 * through subscription.update.
 */
package com.fenneto.app.fragment.addproduct

import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.fenneto.app.R
import com.fenneto.app.fragment.addproduct.AddProductFragment.FragmentSubscription

class BidItem(parent: ViewGroup,
              private val subscription: FragmentSubscription) : BaseItem(parent) {
    override fun getLayout(): Int {
        return R.layout.item_add_product_fragment_bid
    }

    override fun invalidate() {
        with(subscription.state) {
            // The listener is removed before isChecked is set, so restoring the state does not
            // fire an update. It is attached again afterwards, so each invalidate leaves exactly
            // one listener.
            vg.findViewById<SwitchCompat>(R.id.bidToggle).setOnCheckedChangeListener(null)
            vg.findViewById<SwitchCompat>(R.id.bidToggle).isChecked = bidEnabled
            vg.findViewById<SwitchCompat>(R.id.bidToggle).setOnCheckedChangeListener { _, checked ->
                subscription.update {
                    it.copy(bidEnabled = checked)
                }
            }
        }
    }
}
