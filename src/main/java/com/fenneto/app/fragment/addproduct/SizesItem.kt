/*
 * Shows one SizeItem per size type of the selected subcategory, rebuilt from the shared
 * subscription state on each invalidate, and hides itself when none resolve.
 */
package com.fenneto.app.fragment.addproduct

import android.view.View
import android.view.ViewGroup
import com.fenneto.app.R
import com.fenneto.app.data.providers.StaticDataProvider
import kotlinx.android.synthetic.main.item_add_product_fragment_sizes.view.*

class SizesItem(parent: ViewGroup, private val subscription: AddProductFragment.FragmentSubscription) : BaseItem(parent) {

    override fun getLayout(): Int = R.layout.item_add_product_fragment_sizes

    private var sizeTypes = arrayListOf<SizeItem>()

    override fun invalidate() {
        val state = subscription.state

        vg.sizesContainer.removeAllViews()
        sizeTypes.clear()
        // Ids that StaticDataProvider cannot resolve are dropped by filterNotNull, and a missing
        // subcategory or id list gives an empty list, which hides the section.
        sizeTypes.addAll(state.subcategory?.fragments()?.productCategory()?.sizeTypeIds()
                ?.map { StaticDataProvider.getSizeTypeById(it)?.let { SizeItem(vg.sizesContainer, it, subscription) } }
                ?.filterNotNull()
                ?: emptyList())

        sizeTypes.forEach { it.invalidate() }

        vg.visibility = if (sizeTypes.isEmpty()) View.GONE else View.VISIBLE
        // With exactly one size type the explanation text is hidden.
        vg.explanation.visibility = if (sizeTypes.size == 1) View.GONE else View.VISIBLE
    }
}
