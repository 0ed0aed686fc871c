/*
 * Holds one suggested seller's display data and the viewer's follow state.
 */
package com.fenneto.app.items

import android.net.Uri

data class RecommendedSeller(
    val id: String,
    val displayName: String,
    val imageUrl: Uri?,
    val badgeUrl: Uri?,
    val viewerIsFollowing: Boolean
)
