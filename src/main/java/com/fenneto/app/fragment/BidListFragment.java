/*
 * Shows the bids a user has either placed or received in a ProductList grid. The "placed" flag is
 * given to newInstance and read back in onAttach. Each onResume calls updateBids, which requests
 * the matching list from RestService. When the response succeeds and both view and activity are
 * still alive, the list goes to BidsAdapter and the empty-list text is set. Tapping a grid item
 * fetches that bid's full details behind a loading dialog, then either pushes a BidFragment onto
 * the navigation stack or shows a toast with the error message when the response is missing or
 * unsuccessful.
 */
package com.fenneto.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.R;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.adapters.BidsAdapter;
import com.fenneto.app.data.models.legacyapi.BaseModelKt;
import com.fenneto.app.data.models.legacyapi.BidGroup;
import com.fenneto.app.data.models.legacyapi.BidWrapper;
import com.fenneto.app.data.models.legacyapi.BidsWrapper;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.view.ProductList;
import com.fenneto.app.view.UWToolbar;

public class BidListFragment extends BaseHomeFragment {

    /**
     * User whose bids are listed, read from the arguments in onAttach.
     */
    private String mUserId;
    /**
     * True lists the bids this user placed and false the bids received; it picks both the request
     * in updateBids and the raw title.
     */
    private boolean mPlaced;
    /**
     * Set only in UWCreateView and null before that, so visibility changes and network callbacks
     * check it first.
     */
    protected ProductList mRootView;
    private BidsAdapter mBidsAdapter;

    public BidListFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can arrive before the view exists, so it is forwarded only when mRootView is
        // set; UWCreateView later applies the stored mVisibleToUser.
        super.setUserVisibleHint(isVisibleToUser);
        if(mRootView!=null)
            mRootView.setVisibleToUser(isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires arguments set before attach, as newInstance does; a fragment made with the bare
        // constructor has none and this call fails.
        mUserId = getArguments().getString("userId");
        mPlaced = getArguments().getBoolean("placed");
    }

    @Override
    public String getTitle() {
        return UWText.get("bids_my_bids");
    }

    @Override
    public String getRawTitle() {
        // For example, placed=false gives "My bids (received)".
        return String.format("My bids (%1$s)", mPlaced ? "placed" : "received");
    }

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ProductList) inflater.inflate(
                R.layout.fragment_product_list, container, false);

        // Reuses one adapter across view re-creation, so bids already loaded stay shown until the
        // next update.
        if (mBidsAdapter == null)
            mBidsAdapter = new BidsAdapter(getActivity());

        mRootView.setProductAdapter(mBidsAdapter);
        mRootView.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter's bid list, which holds because the grid is
                // backed by mBidsAdapter.
                final BidGroup bid = mBidsAdapter.getBid(i);
                // Needs a HomeActivity that is not finishing, since it supplies the loading dialog
                // and the navigation target.
                if(getActivity() instanceof HomeActivity && !getActivity().isFinishing()) {
                    final HomeActivity activity = (HomeActivity) getActivity();
                    activity.showLoadingDialog();
                    RestService.getUWEndPoint().getBid(bid.id).enqueue(new UWCallback<BidWrapper>() {
                        @Override
                        public void success(BidWrapper bidWrapper) {
                            // The dialog is closed on every outcome before any toast or navigation
                            // happens.
                            hideLoadingDialog();
                            if (bidWrapper == null || !bidWrapper.getSuccess()) {
                                Toast.makeText(activity, BaseModelKt.errorMessage(bidWrapper), Toast.LENGTH_SHORT).show();
                            } else {
                                BidFragment fragment = BidFragment.newInstance(bidWrapper.bid, activity);
                                NavigationHelper.pushStackGoTo(activity, fragment);
                            }
                        }

                        @Override
                        public void failure() {
                            hideLoadingDialog();
                        }
                    });
                }
            }
        });
        mRootView.setVisibleToUser(mVisibleToUser);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from a BidFragment refreshes the list.
        updateBids();
    }

    @Override
    protected boolean showsUpInGA() {
        return false;
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType(){
        return UWToolbar.UWToolBarType.TITLE_NO_ELEVATION;
    }

    public static BidListFragment newInstance(String userId, boolean placed) {
        BidListFragment fragment = new BidListFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putBoolean("placed", placed);
        fragment.setArguments(args);
        return fragment;
    }

    public void updateBids() {
        if (mPlaced) {
            RestService.getUWEndPoint().getPlacedBids(mUserId, "1").enqueue(new UWCallback<BidsWrapper>() {
                @Override
                public void success(BidsWrapper bids) {
                    // The response can arrive after the view or activity is gone, in which case it
                    // is ignored.
                    if (mRootView != null
                            && getActivity() != null && !getActivity().isFinishing()) {

                        if (bids != null && bids.getSuccess()) {
                            if (mBidsAdapter != null)
                                mBidsAdapter.setBids(bids.bids);

                            // Empty text is set only after a successful load, so an unsuccessful
                            // response leaves the earlier text and list untouched.
                            mRootView.setEmptyText(UWText.get("bids_no_placed"));

                        }
                    }
                }

                @Override
                public void failure() {
                    // A toast needs a live activity, but the error is logged either way.
                    if (getActivity() != null && !getActivity().isFinishing())
                        Toast.makeText(getActivity(), UWText.get("gen_no_internet_err"), Toast.LENGTH_SHORT).show();
                    Log.e("products", "failure");
                }
            });
        } else {
            // The received-bids request takes only the user id.
            RestService.getUWEndPoint().getReceivedBids(mUserId).enqueue(new UWCallback<BidsWrapper>() {
                @Override
                public void success(BidsWrapper bids) {
                    if (mRootView != null
                            && getActivity() != null && !getActivity().isFinishing()) {

                        if (bids != null && bids.getSuccess()) {
                            if (mBidsAdapter != null)
                                mBidsAdapter.setBids(bids.bids);

                            mRootView.setEmptyText(UWText.get("bids_no_received"));
                        }
                    }
                }
            });
        }
    }
}
