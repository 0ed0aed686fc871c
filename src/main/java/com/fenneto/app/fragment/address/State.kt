/*
 * Defines the address screen's state as an immutable Parcelable data class; the optional fields
 * have defaults, so callers need only pass loading, editing, address and addressId.
 */
package com.fenneto.app.fragment.address

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

const val ADDRESS_STATE_KEY = "addressstate"

@Parcelize
data class State(
    val loading: Boolean,
    val editing: Boolean,
    val address: Address?,
    val addressId: String?,
    val locationRequired: Boolean = false,
    val countryLocked: Boolean = false,
    val autoFillState: AutoFillState = AutoFillState.HIDDEN,
    val autoFillMessage: String? = null,
):
    Parcelable
