/*
 * Paints a background band behind each header row and adds top spacing above it. Rows are
 * recognised by their view type, which for these Groupie items is the layout resource id.
 * getItemOffsets reserves the space, and onDraw fills it before children are drawn, so the band
 * lies under the header content.
 */
package com.fenneto.app.fragment.checkout

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

abstract class CartHeaderDecorationImpl(
        @ColorInt background: Int,
        private val topPaddingPixels: Int,
        private val headerViewType: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    init {
        paint.color = background
    }

    fun isHeader(child: View, parent: RecyclerView): Boolean {
        // Requires a layout manager to be attached; otherwise this throws.
        return parent.layoutManager!!.getItemViewType(child) == headerViewType
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!isHeader(view, parent)) {
            return
        }
        outRect.top = topPaddingPixels
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)

            if (isHeader(view, parent)) {
                val layoutManager = parent.layoutManager!!
                // Decorated bounds include the added top offset, so the band also covers the
                // padding. Translation keeps the band under the row during item animations.
                val top = layoutManager.getDecoratedTop(view) + view.translationY
                var bottom = layoutManager.getDecoratedBottom(view) + view.translationY

                // When the header is the last visible child, the band extends to the list's bottom
                // edge. For example, a bottom of 900 in a 1200-pixel-tall list becomes 1200.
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
