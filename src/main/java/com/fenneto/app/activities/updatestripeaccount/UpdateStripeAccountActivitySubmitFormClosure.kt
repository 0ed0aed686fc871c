package com.fenneto.app.activities.updatestripeaccount

internal object UpdateStripeAccountActivitySubmitFormClosure : (State) -> State {
    override fun invoke(prevState: State): State {
        return prevState.copy(isLoading = true)
    }
}
