/*
 * Reducer storing the chosen date of birth; the activity never passes a cleared date.
 */
package com.fenneto.app.activities.updatestripeaccount

import org.joda.time.LocalDate

internal class UpdateStripeAccountActivitySetDateOfBirth(private val date: LocalDate) : (State) -> State {
    override fun invoke(prevState: State): State {
        return prevState.copy(dateOfBirth = date)
    }
}
