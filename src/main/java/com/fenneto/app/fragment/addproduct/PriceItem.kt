/*
 * Binds the add-product price row, which has a cents price input, a bid switch and a "receive"
 * panel. Edits from the input and the switch go through updatePrice into the fragment's shared
 * state via subscription.update. invalidate reads that state back into the views. Typing also
 * refreshes the receive panel directly, without waiting for invalidate.
 */
package com.fenneto.app.fragment.addproduct

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.forms.UWFormElement
import com.fenneto.app.forms.UWFormPriceInput
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.view.uwtext.UWTextView
import java.util.Locale

/**
 * subscription supplies the current state through getState and accepts updates as copies of that
 * state.
 */
class PriceItem(parent: ViewGroup, private val subscription: AddProductFragment.FragmentSubscription) : BaseItem(parent) {

    init {
        vg.findViewById<UWFormPriceInput>(R.id.priceInput).addOnChangeListener(object : UWFormElement.UWFormElementChangeListener {
            override fun onChange(element: UWFormElement) {
                // Only edits made while the field has focus are written back, so values that
                // invalidate sets on an unfocused field are not pushed into the state.
                if (element.hasFocus()) {
                    // A zero entry is treated as no price, which hides the receive panel.
                    val price = if (vg.findViewById<UWFormPriceInput>(R.id.priceInput).getPriceCents() == 0) null else vg.findViewById<UWFormPriceInput>(R.id.priceInput).getPriceCents()
                    updatePrice()
                    invalidatePrice(price)
                }
            }
        })
    }

    override fun invalidate() {

        val state = subscription.getState()

        (vg.findViewById<LinearLayout>(R.id.infoBidLayout)).setOnClickListener {
            MaterialDialog(it.context)
                    .message(text = UWText.get("add_product_bid_expl"))
                    .negativeButton(text = UWText.get("gen_close"))
                    .show()
        }

        (vg.findViewById<LinearLayout>(R.id.infoReceiveLayout)).setOnClickListener {
            MaterialDialog(it.context)
                    .message(text = UWText.get("add_product_price_expl"))
                    .negativeButton(text = UWText.get("gen_close"))
                    .show()
        }

        // The field is not overwritten while it has focus, so partial input is kept. For example,
        // 1250 cents becomes "12.50". Locale.US forces a dot as the decimal separator.
        if (!vg.findViewById<UWFormPriceInput>(R.id.priceInput).hasFocus() && state.price != null) {
            vg.findViewById<UWFormPriceInput>(R.id.priceInput).setValue(String.format(Locale.US, "%.2f", state.price / 100f))
        }

        if (state.price != null) {
            vg.findViewById<LinearLayout>(R.id.infoReceiveLayout).setVisibility(View.VISIBLE)
            (vg.findViewById<UWTextView>(R.id.receiveTextView)).text = MiscHelper.formatPrice(Math.round(state.price * 0.9f))
        } else {
            vg.findViewById<LinearLayout>(R.id.infoReceiveLayout).setVisibility(View.GONE)
        }

        vg.findViewById<UWTextView>(R.id.title).setKey("add_product_product_price_excl")
        vg.findViewById<UWFormPriceInput>(R.id.priceInput).setHint(UWText.get("add_product_product_price_excl"))

        invalidatePrice(state.price)

        // The listener is detached before setChecked so that restoring the saved flag does not
        // trigger updatePrice. It is attached again afterwards.
        vg.findViewById<SwitchCompat>(R.id.bidToggle).setOnCheckedChangeListener(null)
        vg.findViewById<SwitchCompat>(R.id.bidToggle).setChecked(state.bidEnabled)
        vg.findViewById<SwitchCompat>(R.id.bidToggle).setOnCheckedChangeListener { _, _ ->
            updatePrice()
        }

    }

    private fun updatePrice() {
        // Both controls are read on every call, so the price and the bid flag are always written
        // together.
        subscription.update {
            it.copy(
                    price = if (vg.findViewById<UWFormPriceInput>(R.id.priceInput).getPriceCents() == 0) null else vg.findViewById<UWFormPriceInput>(R.id.priceInput).getPriceCents(),
                    bidEnabled = vg.findViewById<SwitchCompat>(R.id.bidToggle).isChecked
            )
        }
    }

    // Shows the amount received: 90% of the given price in cents
    private fun invalidatePrice(price:Int?) {
        // For example, 1250 cents gives round(1125.0) = 1125, and 999 gives round(899.1) = 899.
        if (price != null) {
            vg.findViewById<LinearLayout>(R.id.infoReceiveLayout).setVisibility(View.VISIBLE)
            (vg.findViewById<UWTextView>(R.id.receiveTextView)).text = MiscHelper.formatPrice(Math.round(price * 0.9f))
        } else {
            vg.findViewById<LinearLayout>(R.id.infoReceiveLayout).setVisibility(View.GONE)
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_add_product_fragment_price
    }

}
