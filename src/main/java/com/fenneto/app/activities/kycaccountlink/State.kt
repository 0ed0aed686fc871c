/*
 * Holds whether the account-link page is still loading.
 */
package com.fenneto.app.activities.kycaccountlink

data class State(val isLoading: Boolean)
