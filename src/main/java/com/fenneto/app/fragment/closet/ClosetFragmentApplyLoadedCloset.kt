/*
 * Fills the closet screen state from a loaded user query in one copy: the closet summary, the
 * optional badge, the product, favourite, following and follower counts, and the migration consent
 * fields. It also sets pictureSetRequestType to null, so any pending profile or cover picture
 * request is dropped once the user is loaded.
 */
package com.fenneto.app.fragment.closet

import android.graphics.Color

import com.fenneto.app.ClosetQuery
import com.fenneto.app.components.Badge
import com.fenneto.app.components.Closet
import com.fenneto.app.components.ClosetCountry
import com.fenneto.app.components.Rating

internal class ClosetFragmentApplyLoadedCloset(val user: ClosetQuery.User) : (ClosetFragmentState) -> ClosetFragmentState {
  override fun invoke(prevState: ClosetFragmentState): ClosetFragmentState =
      prevState.copy(
          closet = with(user) {
            // userId comes from the previous state, not from the query. The rating is null
            // whenever the user has no rating object.
            Closet(
                userId = prevState.userId,
                name = displayName(),
                avatarUrl = profileImage()?.url(),
                followerCount = followerCount(),
                rating = if (rating() == null) null else Rating(rating()!!.rating(), rating()!!.ratingCount()),
                isTradeEnabled = tradeEnabled(),
                country = ClosetCountry.fromGraphQL(country()),
                isVerifiedSeller = isVerifiedUser(),
                coverUrl = coverImage()?.url(),
                isViewerFollowing = viewerIsFollowing())
          },

          badge = with(user) {
            if (badge() == null) {
              null
            } else {
              // Badge colours arrive without a leading '#', and the code adds one for
              // Color.parseColor, so FF0000 becomes #FF0000. Text that parseColor cannot read
              // makes it throw IllegalArgumentException.
              Badge(
                  description = badge()!!.description(),
                  foregroundColor = Color.parseColor("#${badge()!!.foregroundColor()}"),
                  backgroundColor = Color.parseColor("#${badge()!!.backgroundColor()}"),
                  iconUrl = badge()!!.icon().url())
            }
          },

          productCount = user.productCount(),
          favoriteCount = user.favoriteCount(),
          followingCount = user.followingCount(),
          followerCount = user.followerCount(),
          pictureSetRequestType = null,
          hasConsented = user.hasConsentedToMigration(),
          migratedPlatformUrl = user.migratedPlatformUrl())
}
