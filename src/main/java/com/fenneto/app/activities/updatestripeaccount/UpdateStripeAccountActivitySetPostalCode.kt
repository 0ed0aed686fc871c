/*
 * Reducer storing the edited postal code text, or null for a null Editable.
 */
package com.fenneto.app.activities.updatestripeaccount

import android.text.Editable

internal class UpdateStripeAccountActivitySetPostalCode(private val text: Editable?) : (State) -> State {
    override fun invoke(prevState: State): State {
        return prevState.copy(postalCode = text?.toString())
    }
}
