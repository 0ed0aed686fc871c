package com.fenneto.app.fragment.cancellationrequest

object ReviewCancellationRequestFragmentShowErrorClosure2
    : (ReviewCancellationRequestFragment.State) -> ReviewCancellationRequestFragment.State
{
    override fun invoke(prevState: ReviewCancellationRequestFragment.State): ReviewCancellationRequestFragment.State = prevState.copy(
        step = prevState.step.prevStep.invoke()!!
    )
}
