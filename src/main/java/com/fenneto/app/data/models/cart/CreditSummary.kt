/*
 * Parcelable holder for whether credit can be used and the reasons it cannot.
 */
package com.fenneto.app.data.models.cart

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CreditSummary(val isAvailable: Boolean, val reasons: List<String>) : Parcelable
