package com.fenneto.app.fragment.cancellationrequest

import android.view.View

class ReviewCancellationRequestFragmentGoToNextStep(
    private val fragment: ReviewCancellationRequestFragment
): (View) -> Unit {
    override fun invoke(view: View) {
        // Advances to the step following the subscription's current step
        fragment.subscription.reduce {
            // The step is read from the subscription state, not from it; the !! throws when that
            // step has no next step.
            it.copy(step = fragment.subscription.state.step.nextStep.invoke()!!)
        }
    }
}
