/*
 * Shows one recommended seller as a Groupie row with a round profile picture, an optional badge, a
 * name and a follow button. Tapping the row opens the seller's user page. Tapping follow toggles
 * the follow through FollowHelper, replaces the item's own seller copy and calls notifyChanged, so
 * bind runs again and the button state follows.
 */
package com.fenneto.app.items

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.data.services.FollowHelper
import com.fenneto.app.migration.MigrationManager
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.UserHandler
import com.fenneto.app.view.CircleTransform
import com.fenneto.app.view.UWFollowButton
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class RecommendedSellerItem(private var recommendedSeller: RecommendedSeller) : Item() {
    override fun bind(vh: GroupieViewHolder, position: Int) {
        vh.containerView.findViewById<UWTextView>(R.id.nameLabel).text = recommendedSeller.displayName

        Picasso.get()
            .load(recommendedSeller.imageUrl)
            .fit()
            .centerCrop()
            .transform(CircleTransform())
            .into(vh.containerView.findViewById<ImageView>(R.id.profileImage))

        // The badge is hidden when badgeUrl is null and shown otherwise, so a recycled row never
        // keeps a stale visibility.
        vh.containerView.findViewById<ImageView>(R.id.badgeImage).visibility = if(recommendedSeller.badgeUrl == null) View.GONE else View.VISIBLE
        Picasso.get()
            .load(recommendedSeller.badgeUrl)
            .fit()
            .centerCrop()
            .into(vh.containerView.findViewById<ImageView>(R.id.badgeImage))

        // Taps from a context that is not an Activity are ignored.
        vh.itemView.setOnClickListener { view ->
            (view.context as? Activity)?.also { activity ->
                Navigation.navigate(UserHandler.getUrl(recommendedSeller.id), activity)
            }
        }

        vh.containerView.findViewById<UWFollowButton>(R.id.followButton).setOnClickListener { v: View ->
            val manager: MigrationManager =
                MigrationManager.getInstance()
            // When the migration check blocks, nothing is sent and the local state stays
            // unchanged.
            if (!manager.isBlockedByMigration(v.context)) {
                if(recommendedSeller.viewerIsFollowing) {
                    FollowHelper.unfollow(recommendedSeller.id)
                } else {
                    FollowHelper.follow(recommendedSeller.id)
                }
                // RecommendedSeller is immutable, so the flipped flag is stored by replacing the
                // whole object. The flip happens right after the follow call, without looking at
                // any result.
                recommendedSeller = recommendedSeller.copy(
                    viewerIsFollowing = !recommendedSeller.viewerIsFollowing
                )
                // Asks Groupie to rebind this item, which runs the isActivated line below with the
                // new flag.
                notifyChanged()
            }
        }

        // The button's activated state is set on every bind from the current flag.
        vh.containerView.findViewById<UWFollowButton>(R.id.followButton).isActivated = recommendedSeller.viewerIsFollowing
    }

    override fun getLayout() = R.layout.item_recommended_seller
}
