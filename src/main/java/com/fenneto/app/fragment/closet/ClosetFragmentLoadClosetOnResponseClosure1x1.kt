package com.fenneto.app.fragment.closet

import android.graphics.Color

import com.fenneto.app.ClosetQuery
import com.fenneto.app.components.Badge
import com.fenneto.app.components.Closet
import com.fenneto.app.components.ClosetCountry
import com.fenneto.app.components.Rating

internal class ClosetFragmentLoadClosetOnResponseClosure1x1(val user: ClosetQuery.User) : (ClosetFragmentState) -> ClosetFragmentState {
  override fun invoke(prevState: ClosetFragmentState): ClosetFragmentState =
      prevState.copy(
          closet = with(user) {
            Closet(
                userId = prevState.userId,
                name = displayName(),
                profileImage = profileImage()?.url(),
                followerCount = followerCount(),
                rating = if (rating() == null) null else Rating(rating()!!.rating(), rating()!!.ratingCount()),
                tradeEnabled = tradeEnabled(),
                country = ClosetCountry.fromGraphQL(country()),
                isVerified = isVerifiedUser(),
                coverImage = coverImage()?.url(),
                viewerIsFollower = viewerIsFollowing())
          },

          badge = with(user) {
            if (badge() == null) {
              null
            } else {
              Badge(
                  label = badge()!!.description(),
                  foregroundColor = Color.parseColor("#${badge()!!.foregroundColor()}"),
                  backgroundColor = Color.parseColor("#${badge()!!.backgroundColor()}"),
                  icon = badge()!!.icon().url())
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
