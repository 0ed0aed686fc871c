package com.fenneto.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.fenneto.app.Application;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.R;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.adapters.UserListAdapter;
import com.fenneto.app.data.models.legacyapi.UserFollowersWrapper;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.view.UWButton;
import com.fenneto.app.view.UWToolbar;

public class TodoItemFollowFragment extends BaseHomeFragment {

    private HomeActivity mActivity;
    private ListView mListView;
    private UserListAdapter mAdapter;
    private ViewGroup mToolTip;
    /**
     * Set after positioning; it ends the polling loop.
     */
    private boolean movedToolTip = false;

    @Override
    public void onAttach(Context context) {
        // Casts the host to HomeActivity; any other host activity throws ClassCastException.
        mActivity = (HomeActivity) context;

        super.onAttach(context);
    }

    @Override
    public String getTitle() {
        return UWText.get("todo_follow_users");
    }

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_todo_follow, container, false);
        mListView = mRootView.findViewById(R.id.listView);
        // Enables nested scrolling on the list through the compat helper, so it can scroll
        // together with an enclosing scrolling parent.
        ViewCompat.setNestedScrollingEnabled(mListView, true);

        View button = mRootView.findViewById(R.id.actionButton);

        // Passing the list as parent with attach set to false gives the header its layout params,
        // while addHeaderView does the actual attaching.
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.item_text_header, mListView, false);

        TextView header = v.findViewById(R.id.title);
        TextView text = v.findViewById(R.id.text);

        header.setText(UWText.get("tutorial_step_8_title"));
        text.setText(UWText.get("tutorial_step_8_expl"));

        mAdapter = new UserListAdapter(getContext());
        // The header is added before the adapter is set, so it sits above the user rows.
        mListView.addHeaderView(v);
        mListView.setAdapter(mAdapter);

        button.setOnClickListener(v1 -> {
            mActivity.onBackPressed();
        });

        RestService.getUWEndPoint().recommendedFollowers2().enqueue(new UWCallback<UserFollowersWrapper>() {
            @Override
            public void success(UserFollowersWrapper userWrapper) {
                // A null wrapper passes null content to the adapter.
                mAdapter.setContent(userWrapper != null ? userWrapper.users : null);

                if(!Application.getBoolean("todoFollowGotIt")) {
                    // Keeps retrying until a follow icon has been laid out, then points the tooltip at it
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            View icon = null;
                            // Among the laid-out children, index 0 is the header, so index 2 is
                            // the second user row; more than two children must exist before it is
                            // looked up.
                            if(mListView.getChildCount() > 2) {
                                icon = mListView.getChildAt(2).findViewById(R.id.follow_icon);
                            }

                            if (icon != null) {
                                View innerTooltip = mToolTip.findViewById(R.id.inner_tooltip);
                                View innerArrow = mToolTip.findViewById(R.id.tooltip_arrow);
                                int[] iloc = new int[2];
                                innerTooltip.getLocationInWindow(iloc);

                                int[] loc = new int[2];
                                icon.getLocationInWindow(loc);

                                RelativeLayout.LayoutParams marginParams1 = (RelativeLayout.LayoutParams) innerTooltip.getLayoutParams();
                                // Bubble top margin is the icon's y minus the bubble height minus
                                // the bubble's current y; for example, icon y 700, bubble height
                                // 120 and bubble y 200 give 380.
                                marginParams1.setMargins(0, loc[1] - innerTooltip.getHeight() -  iloc[1], 0, 0);

                                innerTooltip.setLayoutParams(marginParams1);

                                RelativeLayout.LayoutParams marginParams2 = (RelativeLayout.LayoutParams) innerArrow.getLayoutParams();
                                // Arrow left margin uses the same centring as the favorites
                                // screen: the icon's centre minus half the arrow width minus the
                                // container's left padding.
                                marginParams2.setMargins(loc[0] + icon.getWidth() / 2 - innerArrow.getWidth() / 2 - mToolTip.getPaddingLeft(), marginParams2.topMargin, 0, 0);

                                innerArrow.setLayoutParams(marginParams2);

                                mToolTip.setVisibility(View.VISIBLE);

                                movedToolTip = true;
                            }

                            if (!movedToolTip){
                                // Tries again in 100 ms with the same Runnable.
                                mListView.postDelayed(this, 100);
                            }
                        }
                    };

                    mListView.postDelayed(runnable, 100);
                } else {
                    // Users who already confirmed the tooltip have it hidden after the load.
                    mToolTip.setVisibility(View.GONE);
                }
            }
        });


        mToolTip = mRootView.findViewById(R.id.tooltip_container);

        // The button listener is registered only while the flag has not been stored.
        if (!Application.getBoolean("todoFollowGotIt")) {
            ((UWButton) mToolTip.findViewById(R.id.button)).setOnClickListener(v1 -> {
                    mToolTip.setVisibility(View.GONE);
                    Application.set("todoFollowGotIt", true);
            });
        }


        return mRootView;
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    @Override
    public String getRawTitle() {
        return "To do follow";
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }
}
