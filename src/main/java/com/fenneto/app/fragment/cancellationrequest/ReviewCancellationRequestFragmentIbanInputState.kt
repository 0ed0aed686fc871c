/*
 * Builds the IBAN input state from the review state and passes the current IBAN through. The hint
 * depends on step: the accept text for ACCEPT_IBAN_FORM and ACCEPT_IBAN_SAVING, and the refuse
 * text for REFUSE_IBAN_FORM and REFUSE_FORM_SAVING.
 */
package com.fenneto.app.fragment.cancellationrequest

import com.fenneto.app.data.services.UWText

object ReviewCancellationRequestFragmentIbanInputState
    : (ReviewCancellationRequestFragment.State) -> IbanInputComponent.State
{
    override fun invoke(state: ReviewCancellationRequestFragment.State): IbanInputComponent.State {
        // Other steps get an empty hint, but the IBAN is still filled in.
        val hint = when (state.step) {
            ReviewCancellationRequestFragment.Step.ACCEPT_IBAN_SAVING,
            ReviewCancellationRequestFragment.Step.ACCEPT_IBAN_FORM ->
                UWText.get("order_cancellation_request_accept_iban_input")

            ReviewCancellationRequestFragment.Step.REFUSE_IBAN_FORM,
            ReviewCancellationRequestFragment.Step.REFUSE_FORM_SAVING ->
                UWText.get("order_cancellation_request_refuse_iban_input")

            else -> ""
        }
        return IbanInputComponent.State(
            hint,
            state.iban
        )
    }
}
