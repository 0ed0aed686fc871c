package com.fenneto.app.activities.updatestripeaccount

import android.text.Editable

internal class UpdateStripeAccountActivityOnCreateInlinedAddTextChangedListenerLambda6x1(private val text: Editable?) : (State) -> State {
    override fun invoke(prevState: State): State {
        return prevState.copy(city = text?.toString())
    }
}
