/*
 * Form state for the account update; every field defaults to null or false, so State() is an empty
 * form that is not loading.
 */
package com.fenneto.app.activities.updatestripeaccount

import com.fenneto.app.type.Country
import org.joda.time.LocalDate

data class State(
    val firstName: String? = null,
    val lastName: String? = null,
    val dateOfBirth: LocalDate? = null,
    val addressLineOne: String? = null,
    val addressLineTwo: String? = null,
    val postalCode: String? = null,
    val city: String? = null,
    val country: Country? = null,
    val isLoading: Boolean = false
)
