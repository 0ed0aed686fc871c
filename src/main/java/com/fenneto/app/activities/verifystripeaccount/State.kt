/*
 * Immutable snapshot of loading flag, queried account and confirmation; defaults start not
 * loading, null account, UNSET.
 */
package com.fenneto.app.activities.verifystripeaccount

import com.fenneto.app.StripeAccountQuery

data class State(
    val isLoading: Boolean = false,
    val account: StripeAccountQuery.StripeAccount? = null,
    val confirmation: Confirmation = Confirmation.UNSET
)
