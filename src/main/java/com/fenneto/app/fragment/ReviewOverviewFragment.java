/*
 * Lists the ratings received by one user and fetches them fresh from the ratings endpoint each
 * time the fragment resumes. The user id comes from the field set by newInstance or, when that is
 * empty, from the userId argument. When the list belongs to the current user and the
 * reviewInfoClosed flag is not set, an explanatory header sits above the list. Its close button
 * stays hidden until a load returns at least one rating, and closing it stores the flag so the
 * header is not added again.
 */
package com.fenneto.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.mikepenz.materialdrawer.util.KeyboardUtil;
import com.fenneto.app.Application;
import com.fenneto.app.R;
import com.fenneto.app.data.UWNNCallback;
import com.fenneto.app.data.adapters.RatingAdapter;
import com.fenneto.app.data.models.legacyapi.ReviewWrapper;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.view.UWToolbar;

import icepick.Icepick;

public class ReviewOverviewFragment extends BaseHomeFragment {

    @Override
    protected boolean showsUpInGA() { return true; }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    @Override
    public String getRawTitle() { return "Review overview"; }

    @Override
    public String getTitle() {
        return UWText.get("reviews_reviews");
    }

    /**
     * User whose ratings are shown; it is compared with the current user's id to decide whether
     * the info header applies.
     */
    String mUserId;
    private RatingAdapter mAdapter;
    private ListView mReviewlist;
    private ViewGroup mHeader;
    private View mCloseHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
        // Reads the argument only when the field is still empty, for example after the system
        // recreates the fragment without going through newInstance.
        if (mUserId == null && getArguments() != null) {
            mUserId = getArguments().getString("userId");
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        if (bundle != null) {
            try {
                Icepick.restoreInstanceState(this, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_reviews, container, false);
        mReviewlist = (ListView) mRootView.findViewById(R.id.reviewlist);

        // TextUtils.equals treats two nulls as equal and does not throw on a null mUserId.
        if (TextUtils.equals(mUserId, UserProvider.getInstance().getCurrentUser().id)) {
            if (!Application.getBoolean("reviewInfoClosed")) {
                mHeader = (ViewGroup) inflater.inflate(R.layout.item_text_header_alt, mReviewlist, false);
                mCloseHeader = mHeader.findViewById(R.id.close);
                // Starts hidden; ResetReviews reveals it only once ratings are known to exist.
                mCloseHeader.setVisibility(View.GONE);
                ((TextView) mHeader.findViewById(R.id.title)).setText(UWText.get("reviews_about"));
                ((TextView) mHeader.findViewById(R.id.text)).setText(UWText.get("reviews_about_expl"));

                mReviewlist.addHeaderView(mHeader);
            }
        }

        mAdapter = new RatingAdapter(mRootView.getContext());
        mReviewlist.setAdapter(mAdapter);
        ViewCompat.setNestedScrollingEnabled(mReviewlist, true);

        return mRootView;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Icepick.saveInstanceState(this, savedInstanceState);
    }

    public static ReviewOverviewFragment newInstance(String userId) {
        ReviewOverviewFragment fragment = new ReviewOverviewFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        // Also set directly so that onCreate need not read the argument on first creation.
        fragment.mUserId = userId;
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in UWCreateView refreshes the list every time the user comes
        // back to the screen.
        ResetReviews();
    }

    private void ResetReviews() {
        RestService.getUWEndPoint().getRatings(mUserId).enqueue(new UWNNCallback<ReviewWrapper>() {
            @Override
            public void success(ReviewWrapper reviews) {
                mAdapter.setContent(reviews.ratings);
                mAdapter.notifyDataSetChanged();

                // Both header views exist only for the current user's own list while the info is
                // not dismissed; with zero ratings the close button stays hidden.
                if (mHeader != null && mCloseHeader != null && reviews.ratings.size() > 0) {
                    mCloseHeader.setVisibility(View.VISIBLE);
                    mCloseHeader.setOnClickListener(v -> {
                        // The stored flag stops UWCreateView from adding the header on later
                        // visits, and the removal updates the open list at once.
                        Application.set("reviewInfoClosed", true);
                        mReviewlist.removeHeaderView(mHeader);
                    });
                }
            }
        });
    }

}
