/*
 * A dropdown row for one size type. invalidate shows the chosen option's title, or the "gen_size"
 * text when none is chosen, and a click opens a single-choice dialog over that type's options.
 */
package com.fenneto.app.fragment.addproduct

import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.fenneto.app.R
import com.fenneto.app.StaticDataQuery
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.uwtext.UWTextView

/**
 * Picks one option of a size type; state.sizes keeps the chosen option per size type
 */
class SizeItem(parent: ViewGroup, private val sizeType: StaticDataQuery.ProductSizeType, private val subscription: AddProductFragment.FragmentSubscription) : BaseItem(parent) {

    override fun getLayout(): Int = R.layout.item_add_product_fragment_dropdown

    override fun invalidate() {
        val options = sizeType.options()
        // The index is -1 when no option of this type is in state.sizes. The same index is passed
        // to the dialog as its initial selection.
        val selected = options.indexOfFirst { subscription.state.sizes.contains(it.id()) }

        vg.findViewById<UWTextView>(R.id.valueLabel).text = if (selected < 0) UWText.get("gen_size") else options[selected].title()

        // A pick drops every id of this type from state.sizes and appends the new one, keeping
        // other types' ids. For example, with sizes [a1, b2] and options [a1, a2], picking a2
        // gives [b2, a2]. Each invalidate replaces this listener.
        vg.setOnClickListener {
            MaterialDialog(vg.context)
                .title(text = UWText.get("gen_size"))
                .listItemsSingleChoice(items = options.map { it.title() }, initialSelection = selected) { _, index, _ ->
                    subscription.update { state ->
                        state.copy(sizes = state.sizes.filter { id -> options.none { it.id() == id } } + options[index].id())
                    }
                }
                .positiveButton(text = UWText.get("gen_confirm"))
                .negativeButton(text = UWText.get("gen_cancel"))
                .show()
        }
    }
}
