/*
 * Reducer that sets the loading flag, hiding the form behind the spinner.
 */
package com.fenneto.app.activities.updatestripeaccount

internal object UpdateStripeAccountActivityStartLoading : (State) -> State {
    override fun invoke(prevState: State): State {
        return prevState.copy(isLoading = true)
    }
}
