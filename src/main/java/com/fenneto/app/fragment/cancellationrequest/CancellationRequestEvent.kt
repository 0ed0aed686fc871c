/*
 * Parcelable record of one history event of a cancellation request: its state, when and by whom it
 * was initiated, and an optional explanation.
 */
package com.fenneto.app.fragment.cancellationrequest

import android.net.Uri
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.joda.time.DateTime

@Parcelize
data class CancellationRequestEvent(
    val state: CancellationRequestState,
    val initiatedOn: DateTime,
    val userName: String,
    val userProfileImage: Uri,
    val viewerInitiatedEvent: Boolean,
    val explanation: String?
) : Parcelable
