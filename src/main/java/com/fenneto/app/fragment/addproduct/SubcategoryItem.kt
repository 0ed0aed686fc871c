/*
 * Shows the chosen subcategory in a dropdown row and lets the user pick one from the current
 * category's children in a MaterialDialog list. The row is hidden until a category exists and
 * shows a localized placeholder until a subcategory is chosen.
 */
package com.fenneto.app.fragment.addproduct

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.fenneto.app.R
import com.fenneto.app.data.providers.StaticDataProvider
import com.fenneto.app.data.services.UWText
import android.view.ViewGroup
import kotlinx.android.synthetic.main.item_add_product_fragment_dropdown.view.*

class SubcategoryItem(parent: ViewGroup, private val subscription: AddProductFragment.FragmentSubscription) : BaseItem(parent) {

    // Category for which the picker last opened by itself; it stops invalidate from reopening the
    // dialog for that category.
    private var promptedCategory: Any? = null

    init {
        vg.setOnClickListener { selectSubcategory() }
    }

    override fun getLayout(): Int = R.layout.item_add_product_fragment_dropdown

    override fun invalidate() {
        val state = subscription.state

        vg.visibility = if (state.category == null) View.GONE else View.VISIBLE
        vg.valueLabel.text = state.subcategory?.fragments()?.productCategory()?.title() ?: UWText.get("gen_subcategory")

        // Example: a new category with no subcategory opens the picker once; if the user cancels,
        // later invalidates leave it closed until the category changes.
        if (state.category != null && state.subcategory == null && state.category != promptedCategory){
            promptedCategory = state.category
            selectSubcategory()
        }
    }

    private fun selectSubcategory() {
        val state = subscription.state

        // With isUnisex set, only unisex children are offered; with no category, no dialog opens.
        state.category?.children()?.filter {
            if (state.isUnisex){
                it.fragments().productCategory().isUnisex
            } else true
        }?.let { filtered ->
            MaterialDialog(vg.context)
                    .title(text = UWText.get("gen_subcategory"))
                    .listItems(items = filtered.map { it.fragments().productCategory().title() }, selection = { dialog, position, _ ->
                        dialog.dismiss()
                        val subcategory = filtered[position]
                        subscription.update { prevState ->
                            val sizeIds = subcategory.fragments().productCategory().sizeTypeIds().mapNotNull { StaticDataProvider.getSizeTypeById(it) }.flatMap { it.options() }.map { it.id() }
                            // Keeps only earlier chosen sizes that are options of the new
                            // subcategory's size types, so sizes from another subcategory are
                            // dropped.
                            val sizes = sizeIds.filter { prevState.sizes.contains(it) }
                            prevState.copy(sizes = sizes, subcategory = subcategory)
                        }
                    })
                    .negativeButton(text =UWText.get("gen_cancel"))
                    .show()
        }
    }
}
