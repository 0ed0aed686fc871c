/*
 * Fills a closet header view holder from the ClosetState held by a subscription, including the
 * avatar, cover image, follower count, rating stars, follow button and country flag. Each decorate
 * call reads subscription.state once, and every click listener captures that snapshot, so a tap
 * acts on the closet as it was when bound. Follow taps write a new state back through
 * subscription.reduce. Picture-edit taps are only emitted as Unit on the optional subjects.
 */
package com.fenneto.app.components

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.fenneto.app.R
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.FollowHelper
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.migration.MigrationManager
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.ReviewsHandler
import com.fenneto.app.navigation.pathhandlers.UserHandler
import com.fenneto.app.view.CircleTransform
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

import io.reactivex.subjects.Subject

import kotlinx.android.synthetic.main.component_closet.*

import java.text.NumberFormat

/**
 * When a subject is null, the matching owner tap on the profile picture or edit cover does
 * nothing.
 */
class ClosetDecorator(
    val subscription: Subscription<ClosetState>,
    private val profilePictureSubject: Subject<Unit>? = null,
    private val coverPictureSubject: Subject<Unit>? = null
) {

    /**
     * Locale-aware grouping, so 12345 becomes "12,345" in a locale that groups with commas.
     */
    private val numberFormat = NumberFormat.getNumberInstance(UWText.getLocale())

    fun decorate(vh: GroupieViewHolder) {
        val state = subscription.state
        // With no closet the method returns early and leaves the views exactly as the previous
        // bind set them.
        val closet = state.closet ?: return
        val currentUser = UserProvider.getInstance().getCurrentUser()
        val viewerIsOwner = currentUser.id == closet.userId
        // False when the closet has no country; otherwise true when the viewer's country differs
        // from the closet country's name.
        val countryDiffers = closet.country != null && currentUser.country != closet.country.name

        vh.name.text = closet.name

        vh.verifiedBadge.visibility = if (closet.isVerifiedSeller) View.VISIBLE else View.GONE

        Picasso.get().load(closet.avatarUrl)
            .fit()
            .centerCrop()
            .transform(CircleTransform())
            .into(vh.profile)

        // The prepare and failure callbacks are empty, so a failed cover load leaves whatever
        // background the view already had.
        val target = object : Target {
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

            }

            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {

            }

            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                val drawable = BitmapDrawable(vh.itemView.context.resources, bitmap)
                // Centre gravity draws the bitmap at its own size in the middle of the view
                // instead of stretching it to the view's bounds.
                drawable.gravity = Gravity.CENTER
                vh.background.background = drawable
            }

        }
        // Keep a reference to the target on the view so it stays alive while loading
        vh.background.tag = target
        // Wait for layout so the cover can be sized to the background view
        vh.background.post {
            val width = vh.background.width
            val height = vh.background.height
            // Before layout both sizes are 0, so resize is only used with positive dimensions;
            // otherwise the cover loads at its natural size.
            if (width > 0 && height > 0) {
                Picasso.get()
                    .load(closet.coverUrl)
                    .resize(width, height)
                    .centerCrop()
                    .into(target)
            } else {
                Picasso.get().load(closet.coverUrl).into(target)
            }
        }

        // The owner on the closet screen triggers a picture edit. On other screens, the tap opens
        // the user page. A non-owner on the closet screen gets no action.
        vh.profile.setOnClickListener { view ->
            if (state.isClosetScreen && viewerIsOwner) {
                profilePictureSubject?.onNext(Unit)
            } else if (!state.isClosetScreen && view.context is Activity) {
                Navigation.navigate(UserHandler.getUrl(closet.userId), view.context as Activity)
            }
        }

        // The edit-cover button is shown only under the same owner-on-closet-screen rule as the
        // profile tap.
        if (state.isClosetScreen && viewerIsOwner) {
            vh.editCover.visibility = View.VISIBLE
            vh.editCover.setOnClickListener {
                coverPictureSubject?.onNext(Unit)
            }
        } else {
            vh.editCover.visibility = View.GONE
        }

        vh.followerCount.text = numberFormat.format(closet.followerCount)

        val rating = closet.rating
        // A closet without a rating hides the whole rating block, including its click target.
        if (rating == null) {
            vh.ratingWrapper.visibility = View.GONE
        } else {
            vh.ratingWrapper.visibility = View.VISIBLE
            vh.ratingWrapper.setOnClickListener { view ->
                if (view.context is Activity)
                    Navigation.navigate(
                        ReviewsHandler.getUrl(closet.userId),
                        view.context as Activity
                    )
            }
            // The review count is wrapped in parentheses, for example 87 gives "(87)".
            vh.ratings.text = "(${numberFormat.format(rating.ratings)})"

            val starViews =
                arrayOf(vh.starOne, vh.starTwo, vh.starThree, vh.starFour, vh.starFive)
            var index = 0
            // For a rating of 3.5, stars 0 to 2 get faw_star1, star 3 gets the half icon because 3
            // < 3.5 < 4, and star 4 gets faw_star. A whole rating such as 3 never gets a half
            // icon.
            for (view in starViews) {
                view.icon?.icon(
                    if (rating.rating > index && rating.rating < index + 1)
                        FontAwesome.Icon.faw_star_half_alt
                    else if (rating.rating < index + 1)
                        FontAwesome.Icon.faw_star
                    else FontAwesome.Icon.faw_star1
                )
                index++
            }
        }

        // Each branch sets both the label key and the listener, so a recycled view never keeps the
        // other state's handler.
        if (closet.isViewerFollowing) {
            vh.follow.key = "gen_following"
            vh.follow.isActivated = true
            vh.follow.setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.uw_label_primary))
            vh.follow.setOnClickListener { view ->
                if (MigrationManager.getInstance().isBlockedByMigration(view.context)) return@setOnClickListener
                FollowHelper.unfollow(closet.userId)
                // Builds the new state from the closet captured at bind time, with only
                // isViewerFollowing flipped.
                subscription.reduce { it.copy(closet = closet.copy(isViewerFollowing = false)) }
            }
        } else {
            vh.follow.key = "gen_follow"
            vh.follow.isActivated = false
            vh.follow.setTextColor(Color.WHITE)
            vh.follow.setOnClickListener { view ->
                if (MigrationManager.getInstance().isBlockedByMigration(view.context)) return@setOnClickListener
                FollowHelper.follow(closet.userId)
                subscription.reduce { it.copy(closet = closet.copy(isViewerFollowing = true)) }
            }
        }
        vh.trade.setOnClickListener { view ->
            MaterialDialog(view.context)
                .title(text = UWText.get("closet_no_trade"))
                .message(text = UWText.get("gen_no_trade_expl"))
                .positiveButton(text = UWText.get("gen_close"))
                .show()
        }
        // The flag image is set only when it will be shown; otherwise the view is hidden and may
        // keep an older image.
        if (countryDiffers) {
            vh.countryFlag.setImageResource(closet.country!!.icon)
        }

        // INVISIBLE keeps the flag's space in the layout for other users' closets, while GONE
        // removes it for the owner.
        vh.countryFlag.visibility = when {
            viewerIsOwner -> View.GONE
            countryDiffers -> View.VISIBLE
            else -> View.INVISIBLE
        }
        vh.follow.visibility = if (viewerIsOwner) View.GONE else View.VISIBLE
        vh.trade.visibility = if (closet.isTradeEnabled) View.INVISIBLE else View.VISIBLE
        // The footer is dropped only when the viewer owns the closet and trading is disabled.
        vh.footer.visibility = if (viewerIsOwner && !closet.isTradeEnabled) View.GONE else View.VISIBLE
    }
}
