package com.fenneto.app.activities.updatestripeaccount

internal object UpdateStripeAccountActivitySubmitFormClosure3x1 : (State) -> State {
    override fun invoke(prevState: State): State {
        return prevState.copy(isLoading = false)
    }
}
