/*
 * Reducer that clears the loading flag so the form shows again.
 */
package com.fenneto.app.activities.updatestripeaccount

internal object UpdateStripeAccountActivityStopLoading : (State) -> State {
    override fun invoke(prevState: State): State {
        return prevState.copy(isLoading = false)
    }
}
