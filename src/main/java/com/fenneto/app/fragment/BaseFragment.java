/*
 * Gives the app's fragments shared lifecycle behaviour. It reports a screen view when a fragment
 * becomes visible and keeps one root view across view recreation. It registers with the default
 * EventBus only between onStart and onStop and hides the keyboard on resume. It also shows or
 * hides the host activity's loading dialog on the main thread. Subclasses supply the view through
 * UWCreateView, and decide tracking through showsUpInGA and getRawTitle.
 */
package com.fenneto.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mikepenz.materialize.util.KeyboardUtil;
import com.fenneto.app.BaseActivity;
import com.fenneto.app.events.LocaleUpdateEvent;
import com.fenneto.app.helpers.BackgroundExecutor;
import com.fenneto.app.helpers.TimeoutBoolean;
import com.fenneto.app.helpers.UWEventHelper;
import com.fenneto.app.helpers.events.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment implements IBaseFragment {

    public ViewGroup mRootView;
    protected final TimeoutBoolean mInteractionDisabled = new TimeoutBoolean(false);
    protected boolean mVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mVisibleToUser = isVisibleToUser;
        // A SCREEN_VIEW event named by getRawTitle is logged only when tracking is enabled, a raw
        // title exists and the hint is true. A false hint updates the flag without logging.
        if (showsUpInGA() && getRawTitle() != null && mVisibleToUser) {
            Bundle params = new Bundle();
            params.putString("name", getRawTitle());
            UWEventHelper.INSTANCE.trackEvent(Event.SCREEN_VIEW, params);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Top-level fragments count as visible from attach. Nested ones stay invisible here until
        // a user-visible hint marks them visible, so they are not logged at attach.
        mVisibleToUser = getParentFragment() == null;
        if (showsUpInGA() && getRawTitle() != null && mVisibleToUser) {
            Bundle params = new Bundle();
            params.putString("name", getRawTitle());
            UWEventHelper.INSTANCE.trackEvent(Event.SCREEN_VIEW, params);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and returned again on later onCreateView calls, so
        // UWCreateView runs only while no view is cached.
        if (mRootView == null) {
            mRootView = UWCreateView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber is registered twice, hence the check. With the
        // matching unregister in onStop, events arrive only while the fragment is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtil.hideKeyboard(getActivity());
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, so no event is delivered to a fragment that has already
        // stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached root from its old container, because a view that still has a parent
        // cannot be added again when the next onCreateView returns it.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
    }

    public void showLoadingDialog() {
        // Posted to the main thread so callers on any thread can use it. The activity is checked
        // when the task runs, because the fragment may be detached by then, and hosts that are not
        // a BaseActivity are ignored.
        BackgroundExecutor.executeOnMainthread(() -> {
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showLoadingDialog();
            }
        });
    }

    public void hideLoadingDialog() {
        // Same main-thread posting and run-time host check as showLoadingDialog.
        BackgroundExecutor.executeOnMainthread(() -> {
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).hideLoadingDialog();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public abstract void onLocaleUpdateEvent(LocaleUpdateEvent event);

    protected abstract boolean showsUpInGA();

    public abstract String getTitle();

    public abstract String getRawTitle();
}
