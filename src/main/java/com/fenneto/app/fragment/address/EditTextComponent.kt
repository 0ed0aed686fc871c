/*
 * Binds the text field in the item_edit_text layout to an EditTextState held by a Subscription,
 * applying the given IME action, input type and hint at construction. Each text change is reduced
 * into the state's value. stateChanged pushes the state back into the field only while the field
 * lacks focus, so typing is not overwritten mid-edit, and losing focus resyncs the field from
 * state.
 */
package com.fenneto.app.fragment.address

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.AppCompatEditText

import com.google.android.material.textfield.TextInputLayout
import com.fenneto.app.R
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription

class EditTextComponent(private val subscription: Subscription<EditTextState>, parent: ViewGroup, placeHolder: String? = null, imeOption: Int = EditorInfo.IME_ACTION_NEXT,
                        inputType: Int = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES) : Component(R.layout.item_edit_text, parent){

    init {
        vg.findViewById<AppCompatEditText>(R.id.editText).imeOptions = imeOption
        vg.findViewById<AppCompatEditText>(R.id.editText).inputType = inputType
        vg.findViewById<TextInputLayout>(R.id.textInputLayout).hint = placeHolder


        vg.findViewById<AppCompatEditText>(R.id.editText).onFocusChangeListener =  View.OnFocusChangeListener { _, hasFocus : Boolean ->
            if (!hasFocus)
                // When the user leaves the field, its contents are replaced with the stored value.
                vg.findViewById<AppCompatEditText>(R.id.editText).setText(subscription.state.value)
        }

        vg.findViewById<AppCompatEditText>(R.id.editText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This fires on every change, including the setText calls in stateChanged and the
                // focus listener, so those writes also pass back through reduce.
                subscription.reduce { prevState -> prevState.copy(value = s.toString() ) }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    override fun stateChanged() {
        val state = subscription.state
        if(!vg.findViewById<AppCompatEditText>(R.id.editText).hasFocus())
        vg.findViewById<AppCompatEditText>(R.id.editText).setText(state.value)
    }
}
