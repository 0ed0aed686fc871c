package com.fenneto.app.components

import android.net.Uri

data class Closet(
        val userId: String,
        val name: String,
        val profileImage: Uri?,
        val followerCount: Int,
        val rating: Rating?,
        val tradeEnabled: Boolean,
        val country: ClosetCountry?,
        val isVerified: Boolean,
        val coverImage: Uri?,
        val viewerIsFollower: Boolean
)
