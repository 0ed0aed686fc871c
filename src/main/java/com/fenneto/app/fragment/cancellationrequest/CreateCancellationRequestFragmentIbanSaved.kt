/*
 * Reducer built from a user update response: it records the response's success flag as ibanSet and
 * moves to REQUEST_FORM_SAVING whether or not the update succeeded.
 */
package com.fenneto.app.fragment.cancellationrequest

import com.fenneto.app.data.models.legacyapi.UserUpdate
import com.fenneto.app.fragment.cancellationrequest.CreateCancellationRequestFragment.State
import com.fenneto.app.fragment.cancellationrequest.CreateCancellationRequestFragment.Step

internal class CreateCancellationRequestFragmentIbanSaved(private val response: UserUpdate) : (State) -> State {
    override fun invoke(it: State): State {
        return it.copy(
                ibanSet = response.success,
                step = Step.REQUEST_FORM_SAVING
        )
    }

}
