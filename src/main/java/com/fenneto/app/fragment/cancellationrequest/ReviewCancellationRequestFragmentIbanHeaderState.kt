/*
 * Builds the IBAN header from a fixed title and an explanation chosen by step. The accept text is
 * used for ACCEPT_IBAN_FORM and ACCEPT_IBAN_SAVING, and the refuse text for REFUSE_IBAN_FORM and
 * REFUSE_FORM_SAVING.
 */
package com.fenneto.app.fragment.cancellationrequest

import com.fenneto.app.data.services.UWText

object ReviewCancellationRequestFragmentIbanHeaderState
    : (ReviewCancellationRequestFragment.State) -> IbanHeaderComponent.State
{
    override fun invoke(state: ReviewCancellationRequestFragment.State): IbanHeaderComponent.State {
        // Any other step gets an empty explanation, while the title is always set.
        val explanation = when (state.step) {
            ReviewCancellationRequestFragment.Step.ACCEPT_IBAN_SAVING,
            ReviewCancellationRequestFragment.Step.ACCEPT_IBAN_FORM ->
                UWText.get("order_cancellation_request_accept_iban_expl")

            ReviewCancellationRequestFragment.Step.REFUSE_IBAN_FORM,
            ReviewCancellationRequestFragment.Step.REFUSE_FORM_SAVING ->
                UWText.get("order_cancellation_request_refuse_iban_expl")

            else -> ""
        }
        return IbanHeaderComponent.State(
            UWText.get("order_cancellation_request_iban_title"),
            explanation
        )
    }
}
