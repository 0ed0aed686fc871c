/*
 * Reducer storing the edited address line one text, or null for a null Editable.
 */
package com.fenneto.app.activities.updatestripeaccount

import android.text.Editable

internal class UpdateStripeAccountActivitySetAddressLineOne(private val text: Editable?) : (State) -> State {
    override fun invoke(prevState: State): State {
        return prevState.copy(addressLineOne = text?.toString())
    }
}
