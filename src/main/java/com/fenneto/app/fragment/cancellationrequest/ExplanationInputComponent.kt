/*
 * Shows a text field for the user's cancellation explanation and copies each edit into the shared
 * fragment State through the subscription. Data flows only from the field into State and never
 * back.
 */
package com.fenneto.app.fragment.cancellationrequest

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.cancellationrequest.CreateCancellationRequestFragment.State
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription

class ExplanationInputComponent(
        private val subscription: Subscription<State>,
        parent: ViewGroup
) : Component(R.layout.item_cancellation_explanation, parent) {

    init {
        // The hint is set on the TextInputLayout, not on the inner edit text, so the layout
        // controls how the hint is shown.
        vg.findViewById<TextInputLayout>(R.id.explanationInputLayout).hint = UWText.get("return_request_enter_expl_here")
        vg.findViewById<TextInputEditText>(R.id.explanationInput).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Runs on every change, so each keystroke or paste sends one reduce that replaces only
            // the explanation field in a copy of State, leaving the other fields as they were.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                subscription.reduce {
                    it.copy(explanation = s.toString())
                }
            }
        })
    }

    /**
     * Left empty because the field does not reload its text from State, so any later change to
     * explanation in State does not show up in the input.
     */
    override fun stateChanged() {
    }
}
