/*
 * Builds one equal-width UWTextView per label, numbered from 1 (index 0 shows "1. label"), and
 * colours the selected index teal and the others tertiary. The selected index is kept in step, so
 * a setStep call made before initSteps is applied again when the labels are built. A click reports
 * its zero-based index to whichever listener is set at that moment.
 */
package com.fenneto.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.fenneto.app.R
import com.fenneto.app.view.uwtext.UWTextView

/**
 * Row of named steps; the current step is highlighted and each step can be clicked
 */
class StepsIndicator(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface OnStepClickListener {
        fun onStepClick(index: Int)
    }

    private var listener: OnStepClickListener? = null
    private var step = 0

    /**
     * True once initSteps has added a label; an empty list leaves it false.
     */
    fun isInitiated() = childCount > 0

    fun initSteps(steps: List<String>) {
        removeAllViews()
        steps.forEachIndexed { index, label ->
            addView(UWTextView(context).apply {
                text = "${index + 1}. $label"
                gravity = Gravity.CENTER
                setPadding(0, 24, 0, 24)
                setOnClickListener { listener?.onStepClick(index) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        setStep(step)
    }

    fun setOnStepClickListener(listener: OnStepClickListener) {
        this.listener = listener
    }

    fun setStep(index: Int) {
        step = index
        for (i in 0 until childCount) {
            (getChildAt(i) as UWTextView).setTextColor(ContextCompat.getColor(context,
                    if (i == index) R.color.uw_teal else R.color.uw_label_tertiary))
        }
    }
}
