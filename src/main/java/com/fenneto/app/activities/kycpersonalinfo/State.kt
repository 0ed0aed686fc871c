/*
 * Immutable screen state for personal KYC details; copy() yields each changed version.
 */
package com.fenneto.app.activities.kycpersonalinfo

import org.joda.time.LocalDate

data class State(
    val firstName: String? = null,
    val lastName: String? = null,
    val iban: String? = null,
    val dateOfBirth: LocalDate? = null,
    val isLoading: Boolean = false
)
