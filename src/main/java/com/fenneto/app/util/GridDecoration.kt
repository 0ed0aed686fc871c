/*
 * Sets each grid cell's offsets from a spacing value, reading span count, span index and span size
 * from either a GridLayoutManager or a StaggeredGridLayoutManager. Single-span cells get split
 * horizontal gaps and vertical spacing, and the vertical spacing is dropped where the nearby cell
 * checked has already recorded an inset on the shared edge. Every cell's final offsets are stored
 * in its Groupie view holder's extras under "INSETS", so later offset passes for other cells can
 * read them.
 */
package com.fenneto.app.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

/**
 * Item Decoration to ensure equal gaps exist between all spanned items on the grid
 */

class GridDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val (spanCount, spanIndex, spanSize) = extractGridData(parent, view)


        if (spanSize == 1) {
            // Left and right shares add up across neighbours. For example, with spacing 12 and 3
            // spans, the first column gets left 12 and right 4, the middle column gets 8 and 8,
            // and the last gets 4 and 12, so every inner gap is 12.
            outRect.left = (spacing * ((spanCount - spanIndex) / spanCount.toFloat())).toInt()
            outRect.right = (spacing * ((spanIndex + spanSize) / spanCount.toFloat())).toInt()

            outRect.bottom = spacing
            outRect.top = spacing

            val adapterPos = parent.getChildAdapterPosition(view)
            // With spanCount 3, spanIndex 1 and adapterPos 4, this looks up position 7 as next and
            // position 2 as previous. A holder that is not laid out comes back null and fails the
            // checks below.
            val nextHolder = parent.findViewHolderForAdapterPosition(adapterPos + (spanCount - spanIndex) + 1)
            val prevHolder = parent.findViewHolderForAdapterPosition(adapterPos - spanIndex - 1)


            // A nonzero bottom inset already stored by that cell removes this cell's top spacing,
            // so the two spacings are not added together.
            if (prevHolder is GroupieViewHolder) {
                val prevInset = prevHolder.extras["INSETS"] as Rect
                if (prevInset.bottom > 0)
                    outRect.top = 0
            }
            if (nextHolder is GroupieViewHolder) {
                val nextInset = nextHolder.extras["INSETS"] as Rect
                if (nextInset.top > 0)
                    outRect.bottom = 0
            }

        }
        // This runs for every cell, full-width ones included, and the cast requires the adapter to
        // use GroupieViewHolder.
        val holder = parent.getChildViewHolder(view) as GroupieViewHolder

        holder.extras.put("INSETS", Rect(outRect))
    }

    private fun extractGridData(
        parent: RecyclerView,
        view: View
    ): GridItemData {
        val lm = parent.layoutManager

        // Any other layout manager throws, so this decoration only works on grid layouts.
        return when (lm) {
            is GridLayoutManager -> extractGridLayoutData(lm, view)
            is StaggeredGridLayoutManager -> extractStaggeredGridLayoutData(lm, view)
            else -> throw UnsupportedOperationException("Bad layout params")
        }
    }

    private fun extractGridLayoutData(
        lm: GridLayoutManager,
        view: View
    ): GridItemData {
        val spanCount = lm.spanCount
        val gridLayoutParams = view.layoutParams as GridLayoutManager.LayoutParams

        val spanIndex = gridLayoutParams.spanIndex
        val spanSize = gridLayoutParams.spanSize

        val topMargin = gridLayoutParams.topMargin

        return GridItemData(spanCount, spanIndex, spanSize)
    }

    private fun extractStaggeredGridLayoutData(
        lm: StaggeredGridLayoutManager,
        view: View
    ): GridItemData {
        val spanCount = lm.spanCount
        val staggeredGridLayoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams

        val spanIndex = staggeredGridLayoutParams.spanIndex
        // Every non-full-span staggered item counts as span size 1 and takes the spacing path.
        val spanSize = if (staggeredGridLayoutParams.isFullSpan) spanCount else 1

        return GridItemData(spanCount, spanIndex, spanSize)
    }

    data class GridItemData(val spanCount: Int, val spanIndex: Int, val spanSize: Int)
}
