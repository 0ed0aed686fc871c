/*
 * setContent replaces the users, and getView binds each row's photo, name and follow button.
 * Follow state lives only in mFollowed, keyed by user_id or else id. It starts empty and only taps
 * change it, so every button starts inactive and the set survives setContent. A tap flips
 * membership, calls FollowHelper to follow or unfollow and updates the button.
 */
package com.fenneto.app.data.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenneto.app.R;
import com.fenneto.app.data.models.legacyapi.User;
import com.fenneto.app.data.services.FollowHelper;
import com.fenneto.app.helpers.MiscHelper;
import com.fenneto.app.view.CircleTransform;
import com.fenneto.app.view.UWFollowButton;
import com.fenneto.app.view.uwtext.UWTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * List of users, each with a follow button (id follow_icon)
 */
public class UserListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<User> mUsers = new ArrayList<>();
    private final HashSet<String> mFollowed = new HashSet<>();

    public UserListAdapter(Context context) {
        mContext = context;
    }

    public void setContent(List<User> users) {
        mUsers.clear();
        if (users != null) mUsers.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mUsers.size();
    }

    @Override
    public User getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_follower, parent, false);
            // The follow view gets the id follow_icon once, at inflation; recycled rows already
            // carry it, which is why the lookup below uses follow_icon.
            view.findViewById(R.id.follow).setId(R.id.follow_icon);
        }
        User user = getItem(position);
        String userId = user.user_id != null ? user.user_id : user.id;

        Picasso.get().load(MiscHelper.profilePicturePath(user.profile)).transform(new CircleTransform())
                .into((ImageView) view.findViewById(R.id.profile));
        ((UWTextView) view.findViewById(R.id.name)).setText(user.username != null ? user.username : user.first_name);
        // The verified badge is hidden on every row.
        view.findViewById(R.id.verifiedBadge).setVisibility(View.GONE);

        UWFollowButton follow = view.findViewById(R.id.follow_icon);
        follow.setActivated(mFollowed.contains(userId));
        // The listener is set again on each bind so a recycled row acts for its current user.
        follow.setOnClickListener(v -> {
            // remove returns true only if the user was followed, which picks unfollow; otherwise
            // the id is added and followed.
            if (mFollowed.remove(userId)) {
                FollowHelper.INSTANCE.unfollow(userId, null);
            } else {
                mFollowed.add(userId);
                FollowHelper.INSTANCE.follow(userId, null);
            }
            follow.setActivated(mFollowed.contains(userId));
        });
        return view;
    }
}
