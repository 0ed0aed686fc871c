/*
 * Form for giving or editing the rating and review text of one order. The order id, previous
 * review and rating arrive through newInstance, are copied into the arguments and are read back
 * from there when the fields are empty, then prefilled into the form. On submit the entered values
 * are compared with the previous ones. A change is sent to the rating endpoint behind a loading
 * dialog and leads to the review invite screen on success; unchanged values go straight there
 * without a request.
 */
package com.fenneto.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mikepenz.materialdrawer.util.KeyboardUtil;
import com.fenneto.app.R;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.models.legacyapi.BaseModelKt;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.forms.UWForm;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.helpers.UWEventHelper;
import com.fenneto.app.helpers.events.Event;
import com.fenneto.app.view.UWToolbar;

import icepick.Icepick;

public class ReviewPlaceFragment extends BaseHomeFragment {

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    @Override
    public String getTitle() {
        return UWText.get("reviews_place_review");
    }

    @Override
    protected boolean showsUpInGA() { return true; }

    @Override
    public String getRawTitle() { return "Review place"; }


    String mOrderId;
    Integer mRating;
    String mReview;

    protected UWForm mForm;

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mForm = (UWForm) inflater.inflate(R.layout.form_give_rating, container, false);

        Bundle args = getArguments();
        // mOrderId is null when the fragment was not built through newInstance, so all three
        // values are reloaded from the arguments; getInt yields 0 when no rating was stored.
        if (mOrderId == null && args != null) {
            mOrderId = args.getString("orderId");
            mReview = args.getString("review");
            mRating = args.getInt("rating");
        }

        if (mReview != null)
            mForm.setValue(R.id.review, mReview);
        if (mRating != null)
            mForm.setValue(R.id.rating, mRating.toString());

        mForm.setOnSubmitListener(uwForm -> {
            TrySubmit();
        });

        if (savedInstanceState != null) {
            try {
                Icepick.restoreInstanceState(this, savedInstanceState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mForm;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Icepick.restoreInstanceState(this, bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(getActivity());
    }

    public static ReviewPlaceFragment newInstance(String orderId, String review, Integer rating) {
        ReviewPlaceFragment fragment = new ReviewPlaceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.mOrderId = orderId;
        // Null and 0 both become 0, so mRating is never null here, and 0 is also what goes into
        // the argument.
        fragment.mRating = rating == null || rating == 0 ? 0 : rating;
        fragment.mReview = review;
        args.putString("orderId", orderId);
        args.putString("review", review);
        args.putInt("rating", fragment.mRating);
        return fragment;
    }

    private void TrySubmit() {
        // A null rating makes submit do nothing; newInstance always sets one.
        if (mRating == null) return;
        // The rating field's value is parsed as a float and truncated, so "4.0" and "4.5" both
        // give 4.
        int rating = (int) Float.parseFloat(mForm.getValue(R.id.rating));
        String review = mForm.getValue(R.id.review);
        // Example: previous rating 3 with review "ok"; entering 4 with the same text counts as a
        // change, while 3 with "ok" does not and skips the request.
        boolean ratingChanged = rating != mRating || !review.equals(mReview);

        if (ratingChanged) {
            showLoadingDialog();
            RestService.getUWEndPoint().giveRating(mOrderId, rating, review)
                    .enqueue(new UWCallback<BaseModel>() {
                        @Override
                        public void success(BaseModel baseModel) {
                            hideLoadingDialog();
                            // Only an explicit success flag counts; a null body or a false flag
                            // shows the error message instead.
                            if (baseModel != null && baseModel.getSuccess()) {
                                Toast.makeText(getContext(), UWText.get("reviews_review_saved"), Toast.LENGTH_SHORT).show();
                                UWEventHelper.INSTANCE.trackEvent(Event.GAVE_RATING);
                                NavigationHelper.replaceGoTo(getHomeActivity(), ReviewInviteFragment.newInstance(mOrderId));
                            } else {
                                Toast.makeText(getContext(), BaseModelKt.errorMessage(baseModel), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            NavigationHelper.replaceGoTo(getHomeActivity(), ReviewInviteFragment.newInstance(mOrderId));
        }
    }

}
