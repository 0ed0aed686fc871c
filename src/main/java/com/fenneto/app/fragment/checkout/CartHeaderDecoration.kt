/*
 * Binds the header-band decoration to the cart header row layout.
 */
package com.fenneto.app.fragment.checkout

import androidx.annotation.ColorInt
import com.fenneto.app.R

class CartHeaderDecoration(
        @ColorInt background: Int,
        topPaddingPixels: Int
) : CartHeaderDecorationImpl(background, topPaddingPixels, R.layout.item_cart_header)
