/*
 * Screen that asks the user to invite friends for credit, through a form. Submitting pushes the
 * credit home screen onto the back stack, while cancel replaces this screen with the order
 * identified by orderId.
 */
package com.fenneto.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenneto.app.R;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.forms.UWForm;
import com.fenneto.app.fragment.order.OrderFragment;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.view.UWToolbar;

public class ReviewInviteFragment extends BaseHomeFragment {

    @Override
    protected boolean showsUpInGA() { return true; }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    @Override
    public String getRawTitle() { return "Review invite"; }


    @Override
    public String getTitle() {
        return UWText.get("credit_invite_friends");
    }

    protected UWForm mForm;
    /**
     * Set only through newInstance; it is not written to the arguments or to saved state.
     */
    private String orderId;

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mForm = (UWForm) inflater.inflate(R.layout.fragment_review_invite, container, false);
        mForm.setOnSubmitListener(uwForm -> {
            NavigationHelper.pushStackGoTo(getHomeActivity(), CreditHomeFragment.newInstance());
        });

        mForm.findViewById(R.id.cancel).setOnClickListener((view) -> {
            // Skips navigation when the fragment is no longer attached to a home activity.
            if (getHomeActivity() != null) {
                NavigationHelper.replaceGoTo(getHomeActivity(), OrderFragment.Companion.newInstance(this.orderId));
            }
        });

        return mForm;
    }

    public static ReviewInviteFragment newInstance(final String orderId) {
        ReviewInviteFragment fragment = new ReviewInviteFragment();
        fragment.orderId = orderId;
        return fragment;
    }

}
