/*
 * Reducer that returns the cancellation request flow to the IBAN_FORM step, keeping every other
 * field of the previous state.
 */
package com.fenneto.app.fragment.cancellationrequest

import com.fenneto.app.fragment.cancellationrequest.CreateCancellationRequestFragment.State
import com.fenneto.app.fragment.cancellationrequest.CreateCancellationRequestFragment.Step

internal object CreateCancellationRequestFragmentBackToIbanForm : (State) -> State {
    override fun invoke(it: State): State {
        return it.copy(step = Step.IBAN_FORM)
    }

}
