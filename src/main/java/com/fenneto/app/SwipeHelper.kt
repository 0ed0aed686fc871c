/*
 * Item touch callback that allows only left swipes and no drags. While a row is swiped left,
 * onChildDraw asks the subclass for its buttons on each frame, paints them from the row's right
 * edge inwards, caps the row's travel at their total width and stores them by adapter position,
 * each keeping the rect it was last drawn in. onSwiped records the open row in swipedPos, and the
 * touch listener set in init handles the next press: it hit-tests the stored rects, calls the
 * listener of the button hit and closes the row.
 */
package com.fenneto.app

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

// Swiping a row to the left uncovers the buttons that instantiateUnderlayButton gives; a tap on one calls its listener
@SuppressLint("ClickableViewAccessibility")
abstract class SwipeHelper(context: Context, private val recyclerView: RecyclerView) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * 80dp per button in pixels: at density 2.0 a button is 160 px wide.
     */
    private val buttonWidth = 80 * context.resources.displayMetrics.density
    private val buttons = mutableMapOf<Int, List<UnderlayButton>>()
    private var swipedPos = -1

    init {
        recyclerView.setOnTouchListener { _, e ->
            if (swipedPos >= 0 && e.action == MotionEvent.ACTION_DOWN) {
                val pos = swipedPos
                // A press outside every button still closes the open row.
                buttons[pos]?.firstOrNull { it.rect.contains(e.x, e.y) }?.listener?.onClick(pos)
                swipedPos = -1
                // Rebinding the row makes it redraw at rest.
                recyclerView.adapter?.notifyItemChanged(pos)
            }
            // Returning false leaves the event to the RecyclerView, so it still scrolls and
            // clicks.
            false
        }
        ItemTouchHelper(this).attachToRecyclerView(recyclerView)
    }

    abstract fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>)

    override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val old = swipedPos
        swipedPos = viewHolder.adapterPosition
        // Closes a previously open other row, so only one row stays open.
        if (old >= 0 && old != swipedPos) recyclerView.adapter?.notifyItemChanged(old)
    }

    override fun onChildDraw(c: Canvas, rv: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float,
                             actionState: Int, isCurrentlyActive: Boolean) {
        var translationX = dX
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            val list = mutableListOf<UnderlayButton>().also { instantiateUnderlayButton(viewHolder, it) }
            // dX is negative, so maxOf caps the travel: two buttons at 160 px stop the row at -320
            // even when dX is -500.
            translationX = maxOf(dX, -buttonWidth * list.size)
            val item = viewHolder.itemView
            var right = item.right.toFloat()
            // The first button in the list is drawn rightmost.
            for (button in list) {
                button.draw(c, RectF(right - buttonWidth, item.top.toFloat(), right, item.bottom.toFloat()))
                right -= buttonWidth
            }
            buttons[viewHolder.adapterPosition] = list
        }
        super.onChildDraw(c, rv, viewHolder, translationX, dY, actionState, isCurrentlyActive)
    }

    class UnderlayButton(private val context: Context, private val text: String, private val imageResId: Int,
                         private val color: Int, val listener: UnderlayButtonClickListener) {
        var rect = RectF()

        fun draw(c: Canvas, rect: RectF) {
            this.rect = rect
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = color
            c.drawRect(rect, paint)
            // An id of 0 means no icon; otherwise the icon is drawn at its own size, centred
            // across and aligned with the top.
            if (imageResId != 0) ContextCompat.getDrawable(context, imageResId)?.let {
                it.setBounds(rect.centerX().toInt() - it.intrinsicWidth / 2, rect.top.toInt(),
                    rect.centerX().toInt() + it.intrinsicWidth / 2, rect.top.toInt() + it.intrinsicHeight)
                it.draw(c)
            }
            paint.color = Color.WHITE
            paint.textSize = 14 * context.resources.displayMetrics.scaledDensity
            paint.textAlign = Paint.Align.CENTER
            // Half the sum of descent and ascent is subtracted to centre the text vertically: with
            // ascent -30 and descent 8 the baseline sits 11 px below centerY.
            c.drawText(text, rect.centerX(), rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }

    interface UnderlayButtonClickListener {
        fun onClick(pos: Int)
    }
}
