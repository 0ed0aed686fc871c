/*
 * Enables the IBAN button only when an IBAN is entered and the step is one of the two IBAN forms,
 * so it is disabled during ACCEPT_IBAN_SAVING.
 */
package com.fenneto.app.fragment.cancellationrequest

object ReviewCancellationRequestFragmentIbanButtonState
    : (ReviewCancellationRequestFragment.State) -> IbanButton.State
{
    override fun invoke(state: ReviewCancellationRequestFragment.State): IbanButton.State = IbanButton.State(
        state.iban.isNotEmpty()
                && (state.step == ReviewCancellationRequestFragment.Step.REFUSE_IBAN_FORM
                    || state.step == ReviewCancellationRequestFragment.Step.ACCEPT_IBAN_FORM)
    )
}
