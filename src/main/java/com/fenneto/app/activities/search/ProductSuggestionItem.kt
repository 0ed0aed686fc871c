/*
 * Search list row showing a product suggestion's label and product count; its query comes through
 * ProductItem so a click can run that search.
 */
package com.fenneto.app.activities.search

import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_search_product_suggestion.view.*

class ProductSuggestionItem(
    override val query: String,
    private val label: String,
    private val productCount: Int
) : Item(), ProductItem {

    override fun bind(vh: GroupieViewHolder, position: Int) {
        vh.containerView.label.text = label
        // The count is grouped per app locale before being passed into cart_n_products, e.g. 12345
        // becomes "12,345" in English.
        vh.containerView.productCount.text = UWText.get("cart_n_products", String.format(UWText.getLocale(), "%,d", productCount))
    }

    override fun getLayout(): Int {
        return R.layout.item_search_product_suggestion
    }

}
