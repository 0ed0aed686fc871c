/*
 * Binds the cart background decoration to the product row layout, plus the delivery rows it lists.
 */
package com.fenneto.app.fragment.checkout

import androidx.annotation.ColorInt
import com.fenneto.app.R

class CartItemDecoration(
        @ColorInt background: Int,
        topPaddingPixels: Int
) : CartItemDecorationImpl(background, topPaddingPixels, R.layout.item_cart_product)
