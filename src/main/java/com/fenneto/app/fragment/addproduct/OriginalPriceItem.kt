/*
 * Keeps a price input and an "unknown" switch in sync with the fragment's shared state through the
 * subscription. Edits made while the input has focus are written to originalPrice, switch clicks
 * toggle originalPriceUnknown, and invalidate copies the state back into both views. The input is
 * only overwritten when it lacks focus, and the listener only reacts when it has focus, so text
 * set by invalidate never feeds back into the state.
 */
package com.fenneto.app.fragment.addproduct

import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.fenneto.app.R
import com.fenneto.app.forms.UWFormElement
import com.fenneto.app.forms.UWFormPriceInput
import java.util.Locale

class OriginalPriceItem(parent: ViewGroup, private val subscription: AddProductFragment.FragmentSubscription) : BaseItem(parent) {
    init {
        vg.findViewById<UWFormPriceInput>(R.id.originalPriceInput).addOnChangeListener(object : UWFormElement.UWFormElementChangeListener {
            override fun onChange(element: UWFormElement) {
                if (!element.hasFocus()) {
                    return
                }

                val input = vg.findViewById<UWFormPriceInput>(R.id.originalPriceInput)
                // A zero amount is stored as null, so clearing the field and typing 0 both leave
                // originalPrice unset.
                val price = if (input.priceCents != 0) input.priceCents else null

                subscription.update { prevState ->
                    if (prevState.originalPrice != price) {
                        prevState.copy(originalPrice = price)
                    } else {
                        // Returning null when the price is unchanged means no new state copy is
                        // built for repeated change events.
                        null
                    }
                }
            }
        })

        vg.findViewById<SwitchCompat>(R.id.originalPriceUnknown).setOnClickListener {
            subscription.update { prevState ->
                prevState.copy(
                    originalPriceUnknown = !prevState.originalPriceUnknown,
                    originalPrice = if (!prevState.originalPriceUnknown) null else prevState.originalPrice
                )
            }
            // Once the switch is off, dropping focus lets the next invalidate rewrite the input
            // from the state.
            if (!subscription.getState().originalPriceUnknown) {
                vg.findViewById<UWFormPriceInput>(R.id.originalPriceInput).clearFocus()
            }
        }
    }

    override fun invalidate() {
        val state = subscription.getState()

        if (!vg.findViewById<UWFormPriceInput>(R.id.originalPriceInput).hasFocus()) {
            if (state.originalPrice != null) {
                // Cents become a two-decimal string with a dot separator, so 1250 gives "12.50"
                // whatever the device locale.
                vg.findViewById<UWFormPriceInput>(R.id.originalPriceInput).setValue("%.2f".format(Locale.US, (state.originalPrice!! / 100.0f)))
            } else {
                vg.findViewById<UWFormPriceInput>(R.id.originalPriceInput).setValue("")
            }
        }
        vg.findViewById<SwitchCompat>(R.id.originalPriceUnknown).isChecked = state.originalPriceUnknown
    }

    override fun getLayout(): Int {
        return R.layout.item_add_product_fragment_original_price
    }
}
