/*
 * Drives the confirm button of the cancellation request form from the shared Subscription state.
 * stateChanged marks the button activated only while the form step is showing and both a reason
 * and an explanation are filled in. A tap hides the keyboard, then either advances the step
 * through reduce or shows a toast naming the missing input.
 */
package com.fenneto.app.fragment.cancellationrequest

import android.app.Activity
import android.view.ViewGroup
import android.widget.Toast
import com.mikepenz.materialize.util.KeyboardUtil
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.view.UWButton

class CreateCancellationRequestButtonComponent(private val subscription: Subscription<CreateCancellationRequestFragment.State>, parent: ViewGroup) : Component(R.layout.item_button_2, parent) {
	init {
		vg.findViewById<UWButton>(R.id.button).setKey("order_confirm_cancellation_request")
		vg.findViewById<UWButton>(R.id.button).setOnClickListener {
			if (it.context is Activity) KeyboardUtil.hideKeyboard(it.context as Activity)
			val state = subscription.state
			// The button uses isActivated rather than being disabled, so taps still arrive while
			// inactive and can show the toast.
			if(it.isActivated) {
				// For example, ibanSet true goes straight to REQUEST_FORM_SAVING, and false sends
				// the user to IBAN_FORM first.
				val nextStep = if(state.ibanSet) CreateCancellationRequestFragment.Step.REQUEST_FORM_SAVING else CreateCancellationRequestFragment.Step.IBAN_FORM
				subscription.reduce { it.copy(step = nextStep) }
			} else {
				Toast.makeText(it.context, UWText.get("order_cancellation_request_missing_err"), Toast.LENGTH_SHORT).show()
			}
		}
	}

	override fun stateChanged() {
		val state = subscription.state
		// For example, step REQUEST_FORM with a selected option but an empty explanation gives
		// false, and null counts as empty too.
		vg.findViewById<UWButton>(R.id.button).isActivated = state.step == CreateCancellationRequestFragment.Step.REQUEST_FORM && !state.explanation.isNullOrEmpty() && !state.selectedOption.isNullOrEmpty()
	}
}
