/*
 * Paints one background colour behind every cart-related row and adds the same top spacing above
 * each one. A row qualifies when its view type is the constructor's view type or one of six fixed
 * delivery, footer and group header layouts. Because the view types are layout resource ids,
 * adding a new cart row layout means adding it to this list.
 */
package com.fenneto.app.fragment.checkout

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.fenneto.app.R

abstract class CartItemDecorationImpl(
        @ColorInt background: Int,
        private val topPaddingPixels: Int,
        private val headerViewType: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    init {
        paint.color = background
    }

    /**
     * headerViewType holds whatever layout the subclass passes, which for CartItemDecoration is
     * the product row.
     */
    private fun isCartItem(child: View, parent: RecyclerView): Boolean {
        val viewType = parent.layoutManager!!.getItemViewType(child)
        return viewType == headerViewType
                || viewType == R.layout.item_footer_cart_delivery_methods
                || viewType == R.layout.item_cart_delivery_method
                || viewType == R.layout.item_footer_cart_footer
                || viewType == R.layout.item_footer_group_delivery
                || viewType == R.layout.item_delivery_group_header
                || viewType == R.layout.item_footer_group_buyer_pickup
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!isCartItem(view, parent)) {
            return
        }
        // Every qualifying row gets this gap, not only the first in a group.
        outRect.top = topPaddingPixels
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)

            if (isCartItem(view, parent)) {
                val layoutManager = parent.layoutManager!!
                // Decorated bounds include the top offset, so the gap is painted too. Translation
                // makes the background follow animated rows.
                val top = layoutManager.getDecoratedTop(view) + view.translationY
                var bottom = layoutManager.getDecoratedBottom(view) + view.translationY

                // If the last visible child qualifies, its background stretches to the list's
                // bottom edge. For example, 700 becomes 1200 in a 1200-pixel-tall list.
                if (i == parent.childCount - 1) {
                    bottom = Math.max(parent.height.toFloat(), bottom)
                }

                val right = layoutManager.getDecoratedRight(view) + view.translationX
                val left = layoutManager.getDecoratedLeft(view) + view.translationX

                c.drawRect(left, top, right, bottom, paint)
            }
        }
    }
}
