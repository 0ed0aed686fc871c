/*
 * Shows the chosen product category as a dropdown row and lets the user pick another from the
 * selected department's categories. Each invalidate reads the shared fragment state through the
 * subscription. A tap opens a list dialog whose choice is written back with subscription.update. A
 * department must be chosen first: without one the row is hidden and the picker returns early.
 */
package com.fenneto.app.fragment.addproduct

import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.uwtext.UWTextView

class CategoryItem(parent: ViewGroup, private val subscription: AddProductFragment.FragmentSubscription): BaseItem(parent) {

    override fun getLayout(): Int = R.layout.item_add_product_fragment_dropdown

    /**
     * The listener is attached only once, because selectCategory reads the current state on every
     * tap rather than a copy taken here.
     */
    init {
        vg.setOnClickListener {
            selectCategory()
        }
    }

    override fun invalidate() {
        val state = subscription.state
        // GONE rather than INVISIBLE, so the row takes no space until a department exists.
        vg.visibility = if (state.department == null) View.GONE else View.VISIBLE

        this.vg.findViewById<UWTextView>(R.id.valueLabel).text =
            state.category?.fragments()?.productCategory()?.title() ?: UWText.get("gen_category")
    }

    private fun selectCategory() {
        val state = subscription.state
        val department = state.department ?: return
        val categories = department.categories() ?: return
        // When the state is marked unisex, only unisex categories are offered; otherwise every
        // category in the department passes the filter.
        val categoriesFiltered = categories.filter { !state.isUnisex || it.fragments().productCategory()!!.isUnisex }

        MaterialDialog(vg.context)
            .title(text = UWText.get("gen_category"))
            .listItems(items = categoriesFiltered.map{ it.fragments().productCategory().title() }) { dialog, index, _ ->
                dialog.dismiss()
                // The dialog index refers to the filtered list, so it must be looked up there and
                // not in categories.
                val category = categoriesFiltered[index]
                subscription.update {
                    if (it.category != category) {
                        // choosing another category clears the values that depend on it
                        it.copy(category = category, sizes = emptyList())
                    } else null
                }
            }
            .negativeButton(text = UWText.get("gen_cancel"))
            .show()
    }
}
