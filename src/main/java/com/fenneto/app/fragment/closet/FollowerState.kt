/*
 * Immutable data for one follower row, copied to change follow status.
 */
package com.fenneto.app.fragment.closet

import android.net.Uri

data class FollowerState(
  val userId: String,
  val profileImage: Uri?,
  val name: String,
  val isVerified: Boolean,
  val viewerIsFollowing: Boolean
)
