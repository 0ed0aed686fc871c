/*
 * Shows the accept and refuse buttons for reviewing a cancellation request and moves the shared
 * `Subscription<State>` through its steps. Both buttons are enabled only while the step is
 * `REVIEW`. Accepting first asks for confirmation in a dialog, then moves to `ACCEPTING` or
 * `ACCEPT_IBAN_FORM`. Refusing moves straight to `REFUSE_FORM`.
 */
package com.fenneto.app.fragment.cancellationrequest

import android.view.ViewGroup

import com.fenneto.app.R
import com.fenneto.app.fragment.cancellationrequest.ReviewCancellationRequestFragment.State
import com.fenneto.app.fragment.cancellationrequest.ReviewCancellationRequestFragment.Step
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.util.UWDialogBuilder
import com.fenneto.app.view.UWButton

class ReviewCancellationRequestButtonsComponent(private val subscription: Subscription<State>, parent: ViewGroup) : Component(R.layout.item_cancellation_request_review_buttons, parent) {

    override fun stateChanged() {
        // Any other step, such as `ACCEPTING` or `REFUSE_FORM`, disables both buttons, so a second
        // transition can't start while one is under way.
        val enabled = subscription.state.step == Step.REVIEW
        vg.findViewById<UWButton>(R.id.acceptButton).isEnabled = enabled
        vg.findViewById<UWButton>(R.id.refuseButton).isEnabled = enabled
    }

    init {
        vg.findViewById<UWButton>(R.id.acceptButton).setOnClickListener { view ->
            val context = view.context

            val acceptCancellationRequestDialog = UWDialogBuilder(context)
                    .positiveKey("order_accept_cancellation_request")
                    .negativeKey("gen_cancel")
                    .onPositive { _, _ ->
                        // Without an IBAN on file the user must enter one before accepting
                        val step = if (subscription.state.ibanSet) Step.ACCEPTING else Step.ACCEPT_IBAN_FORM
                        // Only the step changes; `copy` carries every other field over from the
                        // previous state.
                        subscription.reduce { prevState -> prevState.copy(step = step) }
                    }

            acceptCancellationRequestDialog.apply {
                // This is read at click time and picks only the dialog body; the button keys are
                // the same for buyer and seller.
                if (subscription.state.viewerIsSeller) {
                    customView(R.layout.dialog_seller_accept_cancellation_request)
                } else {
                    customView(R.layout.dialog_buyer_accept_cancellation_request)
                }
            }.show()
        }
        vg.findViewById<UWButton>(R.id.refuseButton).setOnClickListener {
            // Unlike accepting, refusing has no confirmation dialog and goes directly to the
            // refusal form.
            subscription.reduce { prevState -> prevState.copy(step = Step.REFUSE_FORM) }
        }
    }
}
