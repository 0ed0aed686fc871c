package com.fenneto.app.activities.updatestripeaccount

import org.joda.time.LocalDate

internal class UpdateStripeAccountActivityOnCreateClosure4x1(private val date: LocalDate) : (State) -> State {
    override fun invoke(prevState: State): State {
        return prevState.copy(dateOfBirth = date)
    }
}
