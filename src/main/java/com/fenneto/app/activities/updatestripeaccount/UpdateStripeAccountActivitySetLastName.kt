/*
 * Reducer storing the edited last name text, or null for a null Editable.
 */
package com.fenneto.app.activities.updatestripeaccount

import android.text.Editable

internal class UpdateStripeAccountActivitySetLastName(private val text: Editable?) : (State) -> State {
    override fun invoke(prevState: State): State {
        return prevState.copy(lastName = text?.toString())
    }
}
