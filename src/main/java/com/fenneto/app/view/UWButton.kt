/*
 * A LinearLayout button that inflates a title view. The title text comes from a key if one is
 * given, otherwise from literal text. The XML can also set an activated flag (default true) and a
 * style index. setStyle stores the style and applies its background and text colour. setActivated
 * restores that style, or greys the label when the button is not both activated and enabled.
 * setEnabled feeds straight into isActivated.
 */
package com.fenneto.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.fenneto.app.R
import com.fenneto.app.view.uwtext.UWTextView

/**
 * Standard Button with limited number of styles and possible states
 */
class UWButton(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * XML style integers index these values in order, so 0 is PRIMARY.
     */
    enum class ButtonStyle {
        PRIMARY,
        SECONDARY,
        NEGATIVE,
    }

    private val titleView: UWTextView
    private var style = ButtonStyle.PRIMARY

    init {
        inflate(context, R.layout.view_uwbutton, this)

        // Assigned before any attributes are applied, because setting isActivated below calls the
        // override that uses titleView.
        titleView = findViewById(R.id.titleView)

        context.obtainStyledAttributes(attrs, R.styleable.UWButton).apply {
            // When both a key and plain text are given, the key wins.
            val keyInt = getString(2)
            if (keyInt != null) {
                setKey(keyInt)
            } else {
                val textInt = getString(3)
                if (textInt != null) {
                    setText(textInt)
                }
            }


            isActivated = getBoolean(0, true)

            val styleInt = getInt(1, -1)
            // Only non-negative values are used; the default of -1 keeps PRIMARY.
            if (styleInt >= 0) {
                style = ButtonStyle.values()[styleInt]
            }

            recycle()
        }

        // Applies the background and colours of the stored style.
        setStyle(style)
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        if (activated && isEnabled) {
            setStyle(style)
        } else {
            // Only the text colour changes; the background stays as the last style set it.
            titleView.setTextColor(ContextCompat.getColor(context, R.color.uw_label_quaternary))
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Enabling or disabling also drives the activated look, so a disabled button always gets
        // the grey label.
        isActivated = enabled
    }

    fun setStyle(style: ButtonStyle) {
        // The style is stored so that setActivated can restore its colours later.
        this.style = style
        when (style) {
            UWButton.ButtonStyle.PRIMARY -> {
                setBackgroundResource(R.drawable.primary_button)
                titleView.setTextColor(ContextCompat.getColor(context, R.color.uw_label_on_image))
            }
            UWButton.ButtonStyle.SECONDARY -> {
                setBackgroundResource(R.drawable.secondary_button)
                titleView.setTextColor(ContextCompat.getColor(context, R.color.uw_teal))
            }
            UWButton.ButtonStyle.NEGATIVE -> {
                setBackgroundResource(R.drawable.negative_button)
                titleView.setTextColor(ContextCompat.getColor(context, R.color.uw_icon_red_foreground))
            }
        }
    }

    fun setText(text: CharSequence) {
        titleView.text = text
    }

    var key: String? = null
        set(key) {
            field = key
            // A null key is passed on to the title as an empty key.
            setKey(key ?: "")
        }

    fun setKey(key: String, vararg args: String) {
        titleView.setKey(key, *args)
    }

}
