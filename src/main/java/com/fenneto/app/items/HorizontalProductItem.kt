/*
 * Keeps ProductItem's data and binding unchanged and swaps only the layout, for a horizontal
 * product row.
 */
package com.fenneto.app.items

import com.fenneto.app.R
import com.fenneto.app.data.ProductSource
import com.fenneto.app.data.models.legacyapi.Product

class HorizontalProductItem(product: Product, source: ProductSource) : ProductItem(product, source) {
    override fun getLayout(): Int {
        return R.layout.product_item_horizontal
    }
}
