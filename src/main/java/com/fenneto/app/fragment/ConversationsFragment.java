/*
 * Shows the user's conversation list and refreshes it by polling the conversations endpoint
 * through a UWHandler. The callback schedules a new run 3000 after every reply, whether it
 * succeeds or fails. Setup is split in two: UWCreateView inflates the layout and finds the list,
 * and onActivityCreated creates the adapter and looks up the spinner and the no-results view.
 * Polling starts in onResume and is cancelled in onPause and onStop.
 */
package com.fenneto.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.fenneto.app.R;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.adapters.ConversationsAdapter;
import com.fenneto.app.data.models.legacyapi.ConversationsWrapper;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.helpers.UWHandler;
import com.fenneto.app.view.UWToolbar;

@SuppressWarnings("WeakerAccess")
public class ConversationsFragment extends BaseHomeFragment {

    public static ConversationsFragment newInstance() {
        return new ConversationsFragment();
    }

    private ListView mListView;
    private TextView mNoResults;
    private ProgressBar mSpinner;
    private ConversationsAdapter mConversationsAdapter;

    public ConversationsFragment() {

    }

    private UWCallback<ConversationsWrapper> mCallback = new UWCallback<ConversationsWrapper>() {
        @Override
        public void success(ConversationsWrapper wrapper) {
            // The adapter is null before onActivityCreated and after onDestroyView, so late
            // replies change nothing. After the first good load, the list's empty view switches
            // from the spinner to the no-results text.
            if(wrapper != null && wrapper.getSuccess() && mConversationsAdapter != null) {
                mConversationsAdapter.setContent(wrapper.conversations);
                mSpinner.setVisibility(View.GONE);
                mListView.setEmptyView(mNoResults);
            }
            // Runs after any reply, so a failing network gets a retry and a toast on every cycle.
            mHandler.runDelayed(3000);
        }

        @Override
        public void failure() {
            if(getActivity() != null && !getActivity().isFinishing()) {
                Toast.makeText(getActivity(), UWText.get("gen_no_internet_err"), Toast.LENGTH_SHORT).show();
            }

            mHandler.runDelayed(3000);
        }
    };

    private UWHandler mHandler = new UWHandler(this) {
        @Override
        public void run() {
            RestService.getUWEndPoint().getConversations().enqueue(mCallback);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the activity is finishing or no view exists, no adapter is created, and the callback
        // then never updates content.
        if(getActivity() == null || getActivity().isFinishing() || mRootView == null) return;
        mConversationsAdapter = new ConversationsAdapter(getActivity());
        mListView.setAdapter(mConversationsAdapter);
        mNoResults = mRootView.findViewById(android.R.id.empty);
        mSpinner = mRootView.findViewById(R.id.loading);

        // The spinner is the empty view until data arrives, so an empty list shows loading rather
        // than "no results".
        mListView.setEmptyView(mSpinner);
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.cancelDelayed();
    }

    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_conversations, parent, false);
        mListView = (ListView) mRootView.findViewById(R.id.listView);
        ViewCompat.setNestedScrollingEnabled(mListView, true);

        return mRootView;
    }

    @Override
    public String getTitle() {
        return UWText.get("inbox_title");
    }

    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.runDelayed(0);
    }

    @Override
    public void onStop() {
        super.onStop();
        mHandler.cancelDelayed();
    }

    @Override
    public String getRawTitle() {
        return "User chat overview";
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }

    /**
     * Detaches the adapter and clears it, so a reply arriving after the view is gone skips the
     * update.
     */
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
        if(mListView != null) {
            mListView.setAdapter(null);
            mListView = null;
        }
        mConversationsAdapter = null;
    }
}
