/*
 * Holds one follower list screen's query inputs, paging cursor, fetch flags and loaded rows.
 */
package com.fenneto.app.fragment.closet

data class FollowersFragmentState (
    val userId: String,
    val followerType: FollowerType,
    val first: Int = 30,
    val after: String? = null,
    val fetching: Boolean = false,
    val endReached: Boolean = false,
    val followers: List<FollowerState> = ArrayList()
)
