/*
 * Parcelable pairing of an id with a display title for one cancellation reason.
 */
package com.fenneto.app.fragment.cancellationrequest

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CancellationRequestReason(val id: String, val title: String): Parcelable
