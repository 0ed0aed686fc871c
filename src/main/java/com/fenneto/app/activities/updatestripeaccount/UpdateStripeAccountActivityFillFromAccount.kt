/*
 * Reducer that copies every Stripe account field, including country, into the form state and
 * clears the loading flag, so the form shows already filled.
 */
package com.fenneto.app.activities.updatestripeaccount

import com.fenneto.app.StripeAccountQuery

internal class UpdateStripeAccountActivityFillFromAccount(private val account: StripeAccountQuery.StripeAccount) : (State) -> State {
    override fun invoke(prevState: State): State {
        return prevState.copy(
            firstName = account.firstName(),
            lastName = account.lastName(),
            dateOfBirth = account.dateOfBirth(),
            addressLineOne = account.addressLineOne(),
            addressLineTwo = account.addressLineTwo(),
            postalCode = account.postalCode(),
            city = account.city(),
            country = account.country(),
            isLoading = false
        )
    }
}
