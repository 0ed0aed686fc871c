/*
 * Reducer storing the edited city text, or null when the Editable is null.
 */
package com.fenneto.app.activities.updatestripeaccount

import android.text.Editable

internal class UpdateStripeAccountActivitySetCity(private val text: Editable?) : (State) -> State {
    override fun invoke(prevState: State): State {
        return prevState.copy(city = text?.toString())
    }
}
