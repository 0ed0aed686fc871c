/*
 * Replaces the banner's children with one inflated item_follower row. The row shows the user's
 * circle-cropped profile picture loaded by Picasso, the name, the verified badge and a follow
 * button. Tapping the button flips the Closet's is_follower flag, sends follow or unfollow through
 * FollowHelper and sets the button's activated state to the new flag.
 */
package com.fenneto.app.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenneto.app.R;
import com.fenneto.app.data.models.legacyapi.Closet;
import com.fenneto.app.data.services.FollowHelper;
import com.fenneto.app.helpers.MiscHelper;
import com.fenneto.app.view.uwtext.UWTextView;
import com.squareup.picasso.Picasso;

/**
 * Fills a banner with a user's picture, name and a follow button
 */
public class UserFollowBar {

    public static void initialize(Activity activity, ViewGroup banner, Closet user) {
        // A null activity, banner or user makes the call a no-op and leaves the banner as it was.
        if (activity == null || banner == null || user == null) return;

        banner.removeAllViews();
        View bar = activity.getLayoutInflater().inflate(R.layout.item_follower, banner, false);
        banner.addView(bar);

        Picasso.get().load(MiscHelper.profilePicturePath(user.profile)).transform(new CircleTransform())
                .into((ImageView) bar.findViewById(R.id.profile));
        ((UWTextView) bar.findViewById(R.id.name)).setText(user.getName());
        // is_verified_user may be null, and Boolean.TRUE.equals counts null as not verified, so
        // the badge is hidden.
        bar.findViewById(R.id.verifiedBadge).setVisibility(Boolean.TRUE.equals(user.is_verified_user) ? View.VISIBLE : View.GONE);

        UWFollowButton follow = bar.findViewById(R.id.follow);
        follow.setActivated(user.is_follower);
        follow.setOnClickListener(v -> {
            user.is_follower = !user.is_follower;
            if (user.is_follower) {
                FollowHelper.INSTANCE.follow(user.user_id, null);
            } else {
                FollowHelper.INSTANCE.unfollow(user.user_id, null);
            }
            follow.setActivated(user.is_follower);
        });
    }
}
