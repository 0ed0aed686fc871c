/*
 * A form field that opens a MaterialDialog list of its options and shows the chosen option's label
 * and optional icon. Options come from setOptions or setStringOptions. Picking an entry assigns
 * value, whose setter refreshes the hint, label and icon and then calls every listener in the
 * order it was added. Lookup matches Option.value against the current options, so options should
 * be set before value.
 */
package com.fenneto.app.view.uwform

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.uwtext.UWTextView

class UWSelect @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UWFormViewNew(context, attrs, defStyleAttr) {

    private val onValueChangedListeners = arrayListOf<(String?) -> Unit>()
    private val options = arrayListOf<Option>()

    var value: String? = null
        set(value) {
            field = value
            invalidateHint()
            // With duplicate option values, the first match wins.
            val selected: Option? = options.firstOrNull { it.value == value }
            findViewById<UWTextView>(R.id.label).text = selected?.label ?: ""
            val drawable = selected?.drawable
            if (drawable == null) {
                findViewById<ImageView>(R.id.icon).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.icon).setImageDrawable(drawable)
                findViewById<ImageView>(R.id.icon).visibility = View.VISIBLE
            }
            // Listeners run on every assignment, even when the value is unchanged.
            onValueChangedListeners.forEach { it(value) }
        }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        isClickable = true
        placeholderColor = ContextCompat.getColor(context, R.color.uw_label_primary)
        findViewById<UWTextView>(R.id.hint).setTextColor(placeholderColor)
        inflate(context, R.layout.view_uw_select, this)

        findViewById<View>(R.id.content).setOnClickListener {
            if (isEnabled)
                showSelectDialog()
        }
    }

    private fun showSelectDialog() {
        requestFocus()
        // The dialog's index maps back to the same position in options, because the labels are
        // built from that list in order.
        MaterialDialog(context).listItems(items = options.map { it.label }) { _, index, _ ->
            value = options[index].value
        }.show()
    }

    fun addOnValueChangedListener(listener: ((String?) -> Unit)) {
        onValueChangedListeners.add(listener)
    }

    /**
     * Each string serves as both value and label; the shown label of the current value is not
     * refreshed here.
     */
    fun setStringOptions(options: List<String>) {
        this.options.clear()
        this.options.addAll(options.map { Option(it, it) })
    }

    fun setOptions(options: List<Option>) {
        this.options.clear()
        this.options.addAll(options)
    }

    override fun shouldHintBeCollapsed(): Boolean {
        // The hint stays collapsed while a value is set or the field has focus.
        return value != null || hasFocus()
    }

    data class Option(
        val value: String,
        val label: String,
        val drawable: Drawable? = null
    )

    companion object {
        /**
         * ISO-style codes are the values; labels come from UWText and icons are flag drawables.
         */
        fun getCountryOptions(context: Context): List<Option> {
            return listOf(
                Option("NL", UWText.get("gen_netherlands"), ContextCompat.getDrawable(context, R.drawable.ic_flag_nl)),
                Option("FR", UWText.get("gen_france"), ContextCompat.getDrawable(context, R.drawable.ic_flag_fr)),
                Option("BE", UWText.get("gen_belgium"), ContextCompat.getDrawable(context, R.drawable.ic_flag_be)),
                Option("DE", UWText.get("gen_germany"), ContextCompat.getDrawable(context, R.drawable.ic_flag_de))
            )
        }
    }

}
