/*
 * A form input view that inflates an editable text field into the shared form frame of
 * UWFormViewNew and keeps that frame in step with the field. XML attributes set the input type,
 * IME options, Type and max lines once at construction. Afterwards, focus changes run
 * invalidateState and invalidateHint, and text changes run invalidateHint. Setting isLoading or
 * type also re-runs invalidateState, which syncs the activated frame, the spinner and the password
 * toggle. The companion builds a Validatable that rejects blank input.
 */
package com.fenneto.app.view.uwform

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import kotlinx.android.synthetic.main.view_uw_input.view.*

class UWEditTextNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UWFormViewNew(context, attrs, defStyleAttr) {
    enum class Type {
        NORMAL, PASSWORD
    }

    // The setter re-runs invalidateState, so the spinner shows or hides as soon as the flag
    // changes.
    var isLoading = false
        set(value) {
            field = value
            invalidateState()
        }

    // Starts true, so a password field opens masked; only the password icon's click flips it.
    private var isPasswordHidden = true

    var type = Type.NORMAL
        set(value) {
            field = value
            invalidateState()
        }

    init {
        inflate(
            context,
            R.layout.view_uw_input,
            this
        )
        attrs?.let {
            val a = context.obtainStyledAttributes(
                it, R.styleable.UWEditTextNew
            )
            // A default of -1 marks the attribute as absent, so the layout's own input type is
            // kept unless XML supplies one.
            val inputType = a.getInt(R.styleable.UWEditTextNew_android_inputType, -1)
            if (inputType > -1)
                editText.inputType = inputType
            val imeOptions = a.getInt(R.styleable.UWEditTextNew_android_imeOptions, -1)
            if (imeOptions > -1)
                editText.imeOptions = imeOptions
            // The attribute is an index into Type.values(): 0 gives NORMAL and 1 gives PASSWORD.
            // When it is missing, the field falls back to NORMAL.
            type = Type.values()[a.getInt(R.styleable.UWEditTextNew_uWType, 0)]
            // Without an explicit android:maxLines the field is limited to one line.
            editText.maxLines = a.getInt(R.styleable.UWEditTextNew_android_maxLines, 1)
            a.recycle()
        }
        // After refreshing the frame and hint, the change is passed on to this view's own focus
        // listener, with this view rather than the inner field as the source.
        editText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, p1: Boolean) {
                invalidateState()
                invalidateHint()
                onFocusChangeListener?.onFocusChange(this@UWEditTextNew, p1)
            }
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                invalidateHint()
            }

        })
    }

    fun setEtText(text: String) {
        editText.setText(text)
    }

    private fun invalidateState() {
        // The frame is activated only while the field has focus and the content is not in its
        // selected state.
        content.isActivated = !content.isSelected && editText.hasFocus()
        passwordIcon.isVisible = type == Type.PASSWORD
        spinner.isVisible = isLoading
        // For NORMAL the input type is left as set from XML. For PASSWORD it is overwritten here
        // on every refresh, replacing any XML input type.
        if (type == Type.PASSWORD) {
            // Toggles between masked and visible password, keeping the cursor at the end
            passwordIcon.setOnClickListener {
                isPasswordHidden = !isPasswordHidden
                invalidateState()
                editText.setSelection(editText.text?.length ?: 0)
            }
            if (isPasswordHidden) {
                passwordIcon.setImageResource(R.drawable.ic_password_hidden)
                editText.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            } else {
                passwordIcon.setImageResource(R.drawable.ic_password_visible)
                editText.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
            }
        }
    }

    override fun shouldHintBeCollapsed(): Boolean {
        // The hint collapses while the field is focused or holds text; null text counts as empty.
        return editText.hasFocus() || editText.text?.isNotEmpty() ?: false
    }

    // Focus is reported from the inner field, because that is where focus actually lands.
    override fun hasFocus(): Boolean {
        return editText.hasFocus()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editText.isEnabled = enabled
    }

    fun getText(): String? {
        return editText.text?.toString()
    }

    fun setText(value: String?) {
        editText.setText(value)
    }

    fun addTextChangedListener(textWatcher: TextWatcher) {
        editText.addTextChangedListener(textWatcher)
    }

    // Each argument defaults to a no-op, so callers pass only the callbacks they need. The watcher
    // is registered and also returned, so the caller can keep it.
    fun addTextChangedListener(
        beforeTextChanged: (CharSequence?, Int, Int, Int) -> Unit = { _, _, _, _ -> },
        onTextChanged: (CharSequence?, Int, Int, Int) -> Unit = { _, _, _, _ -> },
        afterTextChanged: (Editable?) -> Unit = {}
    ): TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            afterTextChanged.invoke(s)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            beforeTextChanged.invoke(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChanged.invoke(s, start, before, count)
        }
    }.also { addTextChangedListener(it) }

    // The block receives the full text after every change.
    fun onTextChange(block: (String) -> Unit) = addTextChangedListener(afterTextChanged = { block(it.toString()) })

    companion object {
        fun required(view: UWEditTextNew): Validatable {
            return object : Validatable {
                override fun validate(error: (String) -> Unit): Boolean {
                    // Trimming means whitespace-only input such as "  " fails just like empty or
                    // null text. The error callback receives the localized mandatory-field
                    // message.
                    if (view.getText()?.trim().isNullOrEmpty()) {
                        error(UWText.get("gen_field_mandatory_err_2"))
                        return false
                    }
                    return true
                }
            }
        }
    }
}
