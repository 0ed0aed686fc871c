/*
 * Renders the street and city section of an address form from a shared `Subscription<State>`, and
 * writes the user's edits back through `subscription.reduce`. `stateChanged` reads the state and
 * copies street and city into the fields unless a field has focus. It also sets the visibility of
 * the spinner, info text, manual button and input fields. The text watchers in `init` only reduce
 * while their field is focused, so a `setText` call made by `stateChanged` or by a focus listener
 * never feeds back into the state. The manual button moves the state to `MANUAL`.
 */
package com.fenneto.app.fragment.address

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription

import kotlinx.android.synthetic.main.item_address_auto_fill.view.*

class AutoFillComponent(
        private val subscription: Subscription<State>,
        parent: ViewGroup
) : Component(R.layout.item_address_auto_fill, parent) {
    override fun stateChanged() {
        // While loading, the views keep whatever text and visibility they had from the last
        // update.
        if (subscription.state.loading) {
            // nothing to do
            return
        }
        val country = subscription.state.address?.country
        // Only NL uses the stored `autoFillState`. Any other country, or a null address or
        // country, becomes `MANUAL`, so a non-NL address whose state is `LOADING` still shows the
        // input fields.
        val state = when(country) {
            Address.Country.NL -> subscription.state.autoFillState
            else -> AutoFillState.MANUAL
        }

        // Skipping the focused field keeps a state update from overwriting text the user is typing
        // or moving the cursor.
        if (!vg.streetNameEditText.hasFocus()) {
            vg.streetNameEditText.setText(subscription.state.address?.street)
        }
        if (!vg.cityEditText.hasFocus()) {
            vg.cityEditText.setText(subscription.state.address?.city)
        }
        // A null message leaves the previous info text in place rather than clearing it.
        subscription.state.autoFillMessage?.let {
            vg.infoView.setText(it)
        }

        // Every branch sets all four views, so no visibility carries over from an earlier state.
        // Only `MANUAL` shows the input fields, and only `ERROR` shows the manual button.
        when(state) {
            AutoFillState.HIDDEN-> {
                vg.spinner.setVisibility(View.GONE)
                vg.infoView.setVisibility(View.GONE)
                vg.addManualButton.setVisibility(View.GONE)
                vg.inputFieldsContainer.setVisibility(View.GONE)
            }
            AutoFillState.MANUAL-> {
                vg.spinner.setVisibility(View.GONE)
                vg.infoView.setVisibility(View.GONE)
                vg.addManualButton.setVisibility(View.GONE)
                vg.inputFieldsContainer.setVisibility(View.VISIBLE)
            }
            AutoFillState.SUCCESS-> {
                vg.spinner.setVisibility(View.GONE)
                vg.infoView.setVisibility(View.VISIBLE)
                vg.addManualButton.setVisibility(View.GONE)
                vg.inputFieldsContainer.setVisibility(View.GONE)
            }
            AutoFillState.LOADING-> {
                vg.spinner.setVisibility(View.VISIBLE)
                vg.infoView.setVisibility(View.GONE)
                vg.addManualButton.setVisibility(View.GONE)
                vg.inputFieldsContainer.setVisibility(View.GONE)
            }
            AutoFillState.ERROR-> {
                vg.spinner.setVisibility(View.GONE)
                vg.infoView.setVisibility(View.VISIBLE)
                vg.addManualButton.setVisibility(View.VISIBLE)
                vg.inputFieldsContainer.setVisibility(View.GONE)
            }
        }
    }

    init {
        vg.streetNameInputLayout.setHint(UWText.get("settings_street"))
        vg.streetNameEditText.apply {
            imeOptions = EditorInfo.IME_ACTION_NEXT
            inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            // On blur the field is reset to the stored street. If the address is null, the copy
            // below stays null, so typed text never reaches the state and blurring clears the
            // field.
            setOnFocusChangeListener { _, hasFocus ->
                if (! hasFocus) {
                    vg.streetNameEditText.setText(subscription.state.address?.street)
                }
            }
            addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The focus check keeps programmatic `setText` calls, which also fire this
                    // watcher, from writing into the state.
                    if (hasFocus()) subscription.reduce {
                        it.copy(address = it.address?.copy(street = s.toString()))
                    }
                }
            })
        }

        vg.cityInputLayout.setHint(UWText.get("settings_city"))
        vg.cityEditText.apply {
            // The street field uses NEXT to move on, while the city field uses DONE as the last
            // input.
            imeOptions = EditorInfo.IME_ACTION_DONE
            inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            setOnFocusChangeListener { _, hasFocus ->
                if (! hasFocus) {
                    vg.cityEditText.setText(subscription.state.address?.city)
                }
            }
            addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (hasFocus()) subscription.reduce {
                        it.copy(address = it.address?.copy(city = s.toString()))
                    }
                }
            })
        }

        // This button is visible only in `ERROR`. For an NL address the switch to `MANUAL` makes
        // the next `stateChanged` show the input fields.
        vg.addManualButton.setOnClickListener {
            subscription.reduce {
                it.copy(autoFillState = AutoFillState.MANUAL)
            }
        }
    }
}
