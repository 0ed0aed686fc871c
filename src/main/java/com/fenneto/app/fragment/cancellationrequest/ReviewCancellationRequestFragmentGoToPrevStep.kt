/*
 * Reducer that moves to the step returned by the current step's prevStep; the !! throws when that
 * function returns null.
 */
package com.fenneto.app.fragment.cancellationrequest

object ReviewCancellationRequestFragmentGoToPrevStep
    : (ReviewCancellationRequestFragment.State) -> ReviewCancellationRequestFragment.State
{
    override fun invoke(prevState: ReviewCancellationRequestFragment.State): ReviewCancellationRequestFragment.State = prevState.copy(
        step = prevState.step.prevStep.invoke()!!
    )
}
