/*
 * A frame-layout follow toggle that inflates one of two button layouts, chosen by a style
 * attribute, and keeps the inner text view's activation, color and text key in step with its own
 * activated state. Every constructor funnels into init, which reads the style and enabled
 * attributes (using the normal style when no attributes are given), inflates the chosen layout
 * into this view and caches its text view. setActivated then switches between the follow and
 * following look through that cached view, so it needs init to have found buttonText.
 */
package com.fenneto.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.fenneto.app.R
import com.fenneto.app.view.uwtext.UWTextView

class UWFollowButton : FrameLayout {
    enum class ButtonStyle(val value: Int) {
        NORMAL(0),
        OUTLINE(1);

        companion object {
            /**
             * Maps a stored integer to a style; any value other than 0 or 1, for example 7, falls
             * back to NORMAL, so the result is never null.
             */
            fun get(value: Int): ButtonStyle {
                return when (value) {
                    0 -> NORMAL
                    1 -> OUTLINE
                    else -> NORMAL
                }
            }
        }
    }

    private lateinit var mRootView: View

    private var mButton: UWTextView? = null
    private var mEnabled = true
    private var mButtonStyle: ButtonStyle? = null

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        var enabled = true
        if (attrs != null) {
            // Attributes are read by position within the UWFollowButton styleable, so these
            // indices must follow the order in which that styleable declares its attributes.
            context.theme.obtainStyledAttributes(attrs, R.styleable.UWFollowButton, 0, 0).apply {
                try {
                    // index 1: button style, index 0: enabled
                    mButtonStyle = ButtonStyle.get(getInt(1, 0))
                    // Defaults to true when the attribute is absent.
                    enabled = getBoolean(0, true)

                } finally {
                    // Recycled in finally so the typed array is released even if reading an
                    // attribute throws.
                    recycle()
                }
            }
        } else {
            mButtonStyle = ButtonStyle.NORMAL
        }

        when (mButtonStyle) {
            ButtonStyle.NORMAL -> {
                mRootView = View.inflate(getContext(), R.layout.button_uw_follow, this)
            }
            ButtonStyle.OUTLINE -> {
                mRootView = View.inflate(getContext(), R.layout.button_uw_follow_outline, this)
            }
            else -> { }
        }

        // Both inflated layouts must define buttonText, or every later mButton!! access throws.
        mButton = mRootView.findViewById(R.id.buttonText)

        // setEnabled is called only when the attribute differs from the default true.
        if (enabled != mEnabled)
            isEnabled = enabled

        isClickable = mEnabled
    }

    fun setTextColor(value: Int) {
        mButton!!.setTextColor(value)
    }

    /**
     * Activation is the follow state: activated uses the background-primary color and the
     * "gen_following" key, otherwise label-primary and "gen_follow".
     */
    override fun setActivated(activated: Boolean) {
        mEnabled = activated
        mButton!!.isActivated = mEnabled
        setTextColor(ContextCompat.getColor(mButton!!.context, if (activated) R.color.uw_background_primary else R.color.uw_label_primary))
        mButton!!.setKey(if (mButton!!.isActivated) "gen_following" else "gen_follow")
        measure(View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY)
        // The frame layout is updated last, after the inner button already reflects the new state.
        super.setActivated(mEnabled)
    }
}
