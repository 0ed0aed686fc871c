/*
 * Draws a one-dp vertical line in the label-primary color down the layout's horizontal center,
 * inset 8 dp beyond the top and bottom padding. The init block prepares the paint and offset and
 * calls setWillNotDraw(false), without which onDraw would be skipped.
 */
package com.fenneto.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.mikepenz.materialize.util.UIUtils
import com.fenneto.app.R

class VerticalLineLinearLayout : LinearLayout {
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            // Example: height 200, no padding and a 16 px offset draw from y=16 to y=184.
            canvas.drawLine(width / 2f, paddingTop.toFloat() + offset, width / 2f, height.toFloat() - paddingBottom -  offset, paint)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    val paint = Paint()
    val offset: Float

    init {
        paint.setColor(ContextCompat.getColor(context, R.color.uw_label_primary))
        paint.setStrokeWidth(UIUtils.convertDpToPixel(1f, context))
        offset = UIUtils.convertDpToPixel(8f, context)
        setWillNotDraw(false)
    }
}
