/*
 * Holds an immutable snapshot of the closet screen's data for one user; only userId and initialTab
 * must be given, and every other field defaults to null when left out.
 */
package com.fenneto.app.fragment.closet

import android.net.Uri

import com.fenneto.app.components.Badge
import com.fenneto.app.components.Closet
import com.fenneto.app.helpers.PictureHelper

/**
 * As a data class it gets value equality and copy(), so an update builds a new instance rather
 * than changing fields.
 */
data class ClosetFragmentState(
    val userId: String,
    val initialTab: ClosetTab?,

    val closet: Closet? = null,
    val badge: Badge? = null,

    val productCount: Int? = null,
    val favoriteCount: Int? = null,
    val followingCount: Int? = null,
    val followerCount: Int? = null,

    val pictureSetRequestType: PictureHelper.PictureType? = null,
    val hasConsented: Boolean? = null,
    val migratedPlatformUrl: Uri? = null)
