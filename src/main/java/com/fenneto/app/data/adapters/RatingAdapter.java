/*
 * Renders Review entries as list rows with name, follower count, relative review time, optional
 * text, star rating and a circular profile picture. Tapping the picture pushes that reviewer's
 * closet fragment onto the navigation stack. Because the context is cast to HomeActivity for that,
 * the adapter must be built with a HomeActivity context.
 */
package com.fenneto.app.data.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.R;
import com.fenneto.app.data.models.legacyapi.Review;
import com.fenneto.app.forms.RatingView;
import com.fenneto.app.fragment.closet.ClosetFragment;
import com.fenneto.app.helpers.MiscHelper;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.helpers.TimeAgo;
import com.fenneto.app.view.CircleTransform;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RatingAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private Context mContext;
    private SimpleDateFormat mDateFormat;
    private ArrayList<Review> mDataList;

    public RatingAdapter(Context context) {

        mContext = context;
        inflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        // rated_on is parsed with this pattern; a string that does not match falls back to being
        // shown raw.
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public int getCount() {
        if (mDataList == null) return 0;
        return mDataList.size();
    }

    @Override
    public Review getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // No view holder is used; every field is set again on each bind through findViewById, so
        // reused rows never keep stale values.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_review, parent, false);
        }

        final Review review = mDataList.get(position);

        ((TextView) convertView.findViewById(R.id.txt_username)).setText(review.first_name);
        ((TextView) convertView.findViewById(R.id.txt_followercount)).setText(String.valueOf(review.followers));

        TextView txtReviewDate = convertView.findViewById(R.id.txt_reviewdate);

        try {
            // The parsed date is turned into relative text by TimeAgo; ParseException leads to the
            // raw string below.
            txtReviewDate.setText(new TimeAgo(mDateFormat.parse(review.rated_on)).build());
        } catch (ParseException e) {
            e.printStackTrace();
            txtReviewDate.setText(review.rated_on);
        }

        TextView reviewText = convertView.findViewById(R.id.txt_reviewtext);
        // An empty review text hides the view so rows without text take no space for it.
        if (review.rating_text.length() > 0) {
            reviewText.setText(review.rating_text);
            reviewText.setVisibility(View.VISIBLE);
        } else {
            reviewText.setVisibility(View.GONE);
        }

        ((RatingView) convertView.findViewById(R.id.rating)).setRating(review.rating.intValue());

        ImageView profileImg = convertView.findViewById(R.id.img_user);
        Picasso.get().load(MiscHelper.profilePicturePath(review.profile)).transform(new CircleTransform()).into(profileImg);
        profileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires mContext to be a HomeActivity, since it is cast for navigation.
                NavigationHelper.pushStackGoTo(
                        (HomeActivity) mContext,
                        ClosetFragment.Companion.newInstance(review.user_id)
                );
            }
        });

        return convertView;
    }

    public ArrayList<Review> getContent() {
        return mDataList;
    }

    public void setContent(ArrayList<Review> list) {
        // The previous list object is emptied in place before being replaced, so anyone still
        // holding it, for example from getContent, sees it empty.
        if (mDataList != null) {
            mDataList.clear();
        }
        mDataList = list;
        notifyDataSetChanged();
    }
}
