/*
 * Constant step function: invoking it always returns REFUSE_IBAN_SAVING and never null.
 */
package com.fenneto.app.fragment.cancellationrequest

object ReviewCancellationRequestFragmentRefuseIbanSavingStep
    : () -> ReviewCancellationRequestFragment.Step
{
    override fun invoke(): ReviewCancellationRequestFragment.Step = ReviewCancellationRequestFragment.Step.REFUSE_IBAN_SAVING
}
