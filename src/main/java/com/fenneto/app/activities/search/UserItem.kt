/*
 * Binds one user search result row: name, follower count text, circular profile image, verified
 * badge and a follow toggle. The follow state lives in the item itself, so the button flips it
 * locally and calls FollowHelper without waiting for a result.
 */
package com.fenneto.app.activities.search

import android.net.Uri
import android.view.View
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.data.services.FollowHelper
import com.fenneto.app.data.services.UWText
import com.fenneto.app.migration.MigrationManager
import com.fenneto.app.view.CircleTransform
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_search_user.view.*

class UserItem(
    val userId: String,
    private val displayName: String,
    private val profile: Uri?,
    private val followerCount: Int,
    private var viewerIsFollowing: Boolean,
    private val isVerified: Boolean
) : Item() {

    override fun bind(vh: GroupieViewHolder, position: Int) {
        vh.containerView.name.text = displayName
        // Exactly one follower gets its own singular string; any other count is grouped by the UI
        // locale, so 12345 becomes "12,345" in an English locale.
        vh.containerView.followerCount.text = if (followerCount == 1)
            UWText.get("gen_one_follower")
        else
            UWText.get("gen_n_followers", "%,d".format(UWText.getLocale(), followerCount))
        Picasso.get()
            .load(profile)
            .placeholder(R.drawable.default_profile)
            .fit()
            .centerCrop()
            .transform(CircleTransform())
            .into(vh.containerView.profile)
        vh.containerView.verifiedBadge.visibility = if (isVerified) View.VISIBLE else View.GONE

        vh.containerView.followButton.isActivated = viewerIsFollowing
        // Taps do nothing while the migration blocks the action; otherwise the local flag and the
        // button are updated before the follow or unfollow call, so the row shows the new state at
        // once.
        vh.containerView.followButton.setOnClickListener { v ->
            if (MigrationManager.getInstance().isBlockedByMigration(v.context)) return@setOnClickListener

            viewerIsFollowing = !viewerIsFollowing
            v.isActivated = viewerIsFollowing
            if (viewerIsFollowing) {
                FollowHelper.follow(userId)
            } else {
                FollowHelper.unfollow(userId)
            }
        }
    }

    override fun getLayout(): Int = R.layout.item_search_user
}
