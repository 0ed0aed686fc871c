/*
 * Binds a list of User objects to RecyclerView rows showing a circular profile picture and the
 * first name. Tapping a row passes that user to an optional ProductFavoriteCallback. The list only
 * grows, through appendContent, which redraws every row.
 */
package com.fenneto.app.data.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.fenneto.app.R;
import com.fenneto.app.data.models.legacyapi.User;
import com.fenneto.app.helpers.MiscHelper;
import com.fenneto.app.view.CircleTransform;

import java.util.ArrayList;

public class ProductFavoritesAdapter extends RecyclerView.Adapter<ProductFavoritesAdapter.ViewHolder> {
    private ArrayList<User> mUserList = new ArrayList<User>();
    private ProductFavoriteCallback mCallback;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_simple, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The user is captured in a final local so the click listener made below refers to this
        // row's user even after the holder is rebound.
        final User mUserObj = mUserList.get(position);
        // The default profile drawable shows while loading, and CircleTransform crops the loaded
        // picture to a circle.
        Picasso.get().load(MiscHelper.profilePicturePath(mUserObj.profile))
                .placeholder(R.drawable.default_profile).transform(new CircleTransform())
                .into(holder.mProfile);
        holder.mBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, taps are ignored.
                if (mCallback != null) {
                    mCallback.onUserClick(mUserObj);
                }
            }
        });
        holder.mFirstName.setText(mUserObj.first_name);
        // Tagging the row with its user lets other code read the user straight from the item view.
        holder.itemView.setTag(mUserObj);
    }

    @Override
    public int getItemCount() {
        return mUserList == null ? 0 : mUserList.size();
    }

    public void appendContent( ArrayList<User> userArray) {
        // Appends without removing duplicates, and notifyDataSetChanged rebinds every row, not
        // just the new ones.
        mUserList.addAll(userArray);
        notifyDataSetChanged();
    }

    public void setProductFavoriteCallback( ProductFavoriteCallback listener) {
        mCallback = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mProfile;
        private TextView mFirstName;
        private View mBackground;

        private ViewHolder( View view) {
            super(view);
            mProfile = view.findViewById(R.id.img_user);
            mFirstName = view.findViewById(R.id.txt_username);
            // The whole row is the click target, not just the picture or name.
            mBackground = view;
        }
    }

    public interface ProductFavoriteCallback {
        void onUserClick( User userObject);
    }
}
