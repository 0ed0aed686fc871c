/*
 * Binds one row of a follower list from a shared subscription, reading the entry at the adapter
 * position instead of holding its own data. Tapping the row opens that user's closet when it is
 * hosted in HomeActivity. The follow button is hidden for the current user. It toggles following
 * through FollowHelper, then reduces the subscription to a copied list whose entry has the flag
 * flipped.
 */
package com.fenneto.app.fragment.closet

import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.BaseActivity
import com.fenneto.app.HomeActivity
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.FollowHelper
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.migration.MigrationManager
import com.fenneto.app.view.CircleTransform
import com.fenneto.app.view.UWFollowButton
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

import android.view.View
import android.widget.ImageView

class FollowerItem(private val subscription: Subscription<List<FollowerState>>) : Item() {
  override fun getLayout(): Int = R.layout.item_follower

  override fun bind(vh: GroupieViewHolder, position: Int) {
    // A position past the end of the state list leaves the row unbound.
    val item = subscription.state.getOrNull(position) ?: return

    vh.itemView.setOnClickListener {
      if (it.context is HomeActivity) {
        NavigationHelper.pushStackGoTo(
          it.context as BaseActivity,
          ClosetFragment.newInstance(item.userId)
        )
      }
    }

    vh.containerView.findViewById<UWTextView>(R.id.name).text = item.name

    Picasso.get()
      .load(item.profileImage)
      .fit()
      .centerCrop()
      .transform(CircleTransform())
      .into(vh.containerView.findViewById<ImageView>(R.id.profile))

    vh
        .containerView
        .findViewById<ImageView>(R.id.verifiedBadge)
        .visibility = if (item.isVerified) View.VISIBLE else View.GONE

    vh.containerView.findViewById<UWFollowButton>(R.id.follow).visibility =
      if (UserProvider.getInstance().currentUser.id == item.userId) {
        View.GONE
      } else {
        View.VISIBLE
      }

    vh.containerView.findViewById<UWFollowButton>(R.id.follow).isActivated =
      item.viewerIsFollowing

    // The button is re-enabled on every bind because a click disables it until the row is bound
    // again.
    vh.containerView.findViewById<UWFollowButton>(R.id.follow).isEnabled = true

    vh.containerView.findViewById<UWFollowButton>(R.id.follow).setOnClickListener {
      if (MigrationManager.instance.isBlockedByMigration(it.context)) return@setOnClickListener

      vh.containerView.findViewById<UWFollowButton>(R.id.follow).isEnabled = false

      // The branch uses the item captured at bind time, so the flag reflects the state when the
      // row was last bound.
      if (item.viewerIsFollowing) {
        FollowHelper.unfollow(item.userId)
        subscription.reduce {
          // A fresh ArrayList is built rather than mutating the current list in place.
          ArrayList(it).apply {
            set(position, item.copy(viewerIsFollowing = false))
          }
        }
      } else {
        FollowHelper.follow(item.userId)
        subscription.reduce {
          ArrayList(it).apply {
            set(position, item.copy(viewerIsFollowing = true))
          }
        }
      }
    }
  }
}
