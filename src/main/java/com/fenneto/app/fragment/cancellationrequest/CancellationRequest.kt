/*
 * Parcelable cancellation request with its event history, its reason, and whether the viewer may
 * withdraw it.
 */
package com.fenneto.app.fragment.cancellationrequest

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CancellationRequest(
    val id: String,
    val history: List<CancellationRequestEvent>,
    val reason: String,
    val viewerCanWithdraw: Boolean
) : Parcelable
