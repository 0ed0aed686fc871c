/*
 * A form field that opens a dialog with a date-and-time wheel when tapped and keeps the chosen day
 * as a LocalDate. Setting date, either from the dialog's confirm button or from code, refreshes
 * the hint, shows the date in medium format and notifies every registered listener in the order
 * they were added. A companion factory supplies a Validatable that fails while no date is set.
 */
package com.fenneto.app.view.uwform

import android.content.Context
import android.util.AttributeSet
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.actions.negativeButton
import com.afollestad.materialdialogs.actions.positiveButton
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import kotlinx.android.synthetic.main.date_picker2.view.*
import kotlinx.android.synthetic.main.view_uw_date_picker.view.*
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class UWDatePicker @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : UWFormViewNew(context, attrs, defStyleAttr) {

    private val onDateChangedListeners = mutableListOf<(LocalDate?) -> Unit>()

    /**
     * Assigning null clears the text and still notifies listeners; assigning the same value
     * notifies them again.
     */
    var date: LocalDate? = null
        set(value) {
            field = value
            invalidateHint()
            datePicker.setText(value?.toString(DateTimeFormat.mediumDate()))
            onDateChangedListeners.forEach { it.invoke(value) }
        }

    fun addOnDateChangedListener(listener: (LocalDate?) -> Unit) {
        onDateChangedListeners.add(listener)
    }

    /**
     * The hint stays collapsed while a date is shown or while the field holds focus.
     */
    override fun shouldHintBeCollapsed(): Boolean {
        return date != null || this.hasFocus()
    }

    init {
        // Focusable so that the requestFocus call made before the dialog opens can take focus.
        isFocusable = true
        isFocusableInTouchMode = true
        isClickable = true

        inflate(context, R.layout.view_uw_date_picker, this)
        content.setOnClickListener {
            // Taps on a disabled field are ignored, so no dialog opens.
            if (isEnabled) {
                showDatePickerDialog()
            }
        }
    }

    private fun showDatePickerDialog() {
        requestFocus()

        MaterialDialog(context)
                .negativeButton(text = UWText.get("gen_cancel"))
                .customView(viewRes = R.layout.date_picker2)
                .positiveButton(text = UWText.get("gen_confirm"), click = { dialog ->
                    val date_picker = dialog.getCustomView().date_picker as SingleDateAndTimePicker
                    this.date = LocalDate.fromDateFields(date_picker.date)
                })
                .apply {
                    // Preselects the current date in the wheel when one exists; otherwise the
                    // picker keeps its own default.
                    date?.let {
                        getCustomView().date_picker.setDefaultDate(it.toDate())
                    }
                }
                .show()
    }

    companion object {
        /**
         * Passes the mandatory-field message to error and returns false while no date is chosen;
         * any set date passes.
         */
        fun required(view: UWDatePicker) = object : Validatable {
            override fun validate(error: (String) -> Unit): Boolean {
                if (view.date == null) {
                    error(UWText.get("gen_field_mandatory_err_2"))
                    return false
                }
                return true
            }
        }
    }
}
