/*
 * Reducer that copies the IBAN typed into the input component into the review state, leaving step
 * and every other field unchanged.
 */
package com.fenneto.app.fragment.cancellationrequest

object ReviewCancellationRequestFragmentApplyIbanInput
    : (ReviewCancellationRequestFragment.State, IbanInputComponent.State) -> ReviewCancellationRequestFragment.State
{
    override fun invoke(
        prevState: ReviewCancellationRequestFragment.State,
        ibanState: IbanInputComponent.State
    ): ReviewCancellationRequestFragment.State = prevState.copy(
        iban = ibanState.iban
    )
}
