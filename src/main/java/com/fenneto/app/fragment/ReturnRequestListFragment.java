/*
 * Shows an existing return request for an order. The request is either handed in by newInstance or
 * fetched by order id, then rendered through ReturnRequestAdapter in a ListView. When the current
 * user is the seller and the request is still SUBMITTED, the seller overview replaces this screen.
 * If the request is cancelable, a header button asks for confirmation, calls the cancel endpoint
 * and opens the order screen on success.
 */
package com.fenneto.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.R;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.adapters.ReturnRequestAdapter;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.models.legacyapi.BaseModelKt;
import com.fenneto.app.data.models.legacyapi.ReturnRequestWrapper;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.fragment.order.OrderFragment;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.view.UWToolbar;

import icepick.Icepick;
import icepick.State;

public class ReturnRequestListFragment extends BaseHomeFragment {

    private ListView mListView;

    /**
     * Saved and restored through Icepick in onSaveInstanceState and onCreate, so a recreated
     * fragment can still fetch the request by order id.
     */
    @State
    String mOrderId;

    /**
     * Not annotated for saving, so after recreation it is null and the request is fetched again.
     * When newInstance sets it, the fetch is skipped.
     */
    ReturnRequestWrapper mReturnRequest;

    private LayoutInflater mInflater;
    private ReturnRequestAdapter mAdapter;

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup)inflater.inflate(R.layout.fragment_return_request_list, container, false);

        mAdapter = new ReturnRequestAdapter(inflater, getContext());
        mListView = (ListView) mRootView.findViewById(R.id.listView);

        mInflater = inflater;

        // Request data.
        if(mReturnRequest == null) {
            RestService.getUWEndPoint().getReturnRequest(mOrderId).enqueue(new UWCallback<ReturnRequestWrapper>() {
                @Override
                public void success(ReturnRequestWrapper data) {
                    // Only a seller id equal to the current user's id together with SUBMITTED
                    // status leads to the seller overview. Every other successful response is
                    // shown on this screen.
                    if(data != null && data.getSuccess()) {
                        mReturnRequest = data;

                        // If current user is seller and the request is still submitted.
                        if(mReturnRequest.seller.id.equals(UserProvider.getInstance().getCurrentUser().id) && data.request.status == ReturnRequestWrapper.State.SUBMITTED) {
                            NavigationHelper.replaceGoTo((HomeActivity)getActivity(), ReturnRequestSellerOverview.newInstance(mReturnRequest));
                        }
                        // Otherwise show the request overview.
                        else {
                            populate();
                        }
                    }
                    else {
                        // An unsuccessful response leaves the screen and toasts the API's error
                        // message. On a network failure the callback below does nothing and the
                        // list stays empty.
                        getActivity().onBackPressed();
                        Toast.makeText(getContext(), BaseModelKt.errorMessage(data), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure() {

                }
            });
        }
        else {
            populate();
        }

        return mRootView;
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    @Override
    public String getTitle() {
        return UWText.get("return_request_return_request");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    public static ReturnRequestListFragment newInstance(String orderId) {
        ReturnRequestListFragment f = new ReturnRequestListFragment();
        f.mOrderId = orderId;

        return f;
    }

    /**
     * Used when the request is already loaded; the order id is read from the request so the cancel
     * call and navigation still have it.
     */
    public static ReturnRequestListFragment newInstance(ReturnRequestWrapper returnRequest) {
        ReturnRequestListFragment f = new ReturnRequestListFragment();
        f.mReturnRequest = returnRequest;
        f.mOrderId = returnRequest.request.order_id;

        return f;
    }

    private void populate() {
        // The adapter is detached so the header is added while no adapter is set, then reattached
        // at the end; older ListView versions reject addHeaderView once an adapter is set.
        mListView.setAdapter(null);
        mAdapter.setContent(mReturnRequest);

        if (mReturnRequest.cancelable) {
            // Inflated with the ListView as parent but not attached, so it gets list layout params
            // before it is added as a header.
            View container = mInflater.inflate(R.layout.item_primary_button, mListView, false);
            container.findViewById(R.id.button).setOnClickListener(v -> {
                new MaterialDialog(getContext(), ModalDialog.INSTANCE)
                        .title(null, UWText.get("gen_sure_q"))
                        .message(null, UWText.get("return_request_cancel_expl"), null)
                        .negativeButton(null, UWText.get("gen_close"), null)
                        .positiveButton(null, UWText.get("gen_confirm"), (t)->{
                            // The loading dialog covers the cancel call and is hidden in both
                            // callbacks.
                            showLoadingDialog();
                            RestService.getUWEndPoint().cancelReturnRequest(mOrderId).enqueue(new UWCallback<BaseModel>() {
                                @Override
                                public void success(BaseModel data) {
                                    ReturnRequestListFragment.this.hideLoadingDialog();
                                    // On success this screen is replaced by the order. Otherwise
                                    // the API error message is toasted and the request stays
                                    // shown.
                                    if (data != null && data.getSuccess()) {
                                        // Go back to the order
                                        NavigationHelper.replaceGoTo((HomeActivity) getActivity(), OrderFragment.Companion.newInstance(mOrderId));
                                    } else {
                                        Toast.makeText(getContext(), BaseModelKt.errorMessage(data), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void failure() {
                                    ReturnRequestListFragment.this.hideLoadingDialog();
                                }
                            });
                            // The dialog callback is a Kotlin function returning Unit, so the Java
                            // lambda returns null.
                            return null;
                        })
                        .show();
            });

            mListView.addHeaderView(container);
        }

        mListView.setAdapter(mAdapter);
    }

    /* Analytics */

    @Override
    public String getRawTitle() {
        return "Return request overview";
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }
}
