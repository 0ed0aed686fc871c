/*
 * Shows the selected colors as one comma-joined row and edits them through a multi-choice dialog
 * over every color from StaticDataProvider. Each invalidate redraws the label and rebinds the
 * click handler. That handler carries the state read at that moment. Confirming writes the picked
 * colors back with subscription.update.
 */
package com.fenneto.app.fragment.addproduct

import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import com.fenneto.app.R
import com.fenneto.app.data.providers.StaticDataProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.uwtext.UWTextView

class ColorItem(parent: ViewGroup, val subscription: AddProductFragment.FragmentSubscription) : BaseItem(parent) {

    override fun getLayout(): Int = R.layout.item_add_product_fragment_dropdown

    override fun invalidate() {
        val state = subscription.state

        // An empty selection falls back to the localized placeholder text instead of an empty
        // label.
        this.vg.findViewById<UWTextView>(R.id.valueLabel).text = if (state.colors.isEmpty()) {
            UWText.get("gen_colors")
        } else {
            state.colors.joinToString { it.title() }
        }

        vg.setOnClickListener {
            val allColors = StaticDataProvider.colors
            // Preselected rows are found by each chosen color's position in the full list; for
            // example, chosen colors at positions 0 and 3 give [0, 3].
            val selection = state.colors.map { allColors.indexOf(it) }.toIntArray()

            MaterialDialog(vg.context)
                .title(text = UWText.get("gen_colors"))
                .listItemsMultiChoice(items = allColors.map { it.title() }, initialSelection = selection) { _, index, _ ->
                    val selectedColors = index.map { allColors[it] }

                    subscription.update {
                        // The lambda returns null when the new selection equals the stored list,
                        // and a copied state only when it differs.
                        if (it.colors != selectedColors) {
                            it.copy(colors = selectedColors)
                        } else null
                    }
                }
                .positiveButton(text = UWText.get("gen_confirm"))
                .negativeButton(text = UWText.get("gen_cancel"))
                .show()
        }
    }
}
