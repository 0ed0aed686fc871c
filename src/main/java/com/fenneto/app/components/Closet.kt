/*
 * Holds one closet profile: owner, display data, follower count and flags. Avatar, cover, rating
 * and country may be null.
 */
package com.fenneto.app.components

import android.net.Uri

data class Closet(
        val userId: String,
        val name: String,
        val avatarUrl: Uri?,
        val followerCount: Int,
        val rating: Rating?,
        val isTradeEnabled: Boolean,
        val country: ClosetCountry?,
        val isVerifiedSeller: Boolean,
        val coverUrl: Uri?,
        val isViewerFollowing: Boolean
)
