/*
 * Base for fragments shown in LaunchActivity. Each resume calls onLocaleUpdateEvent with a null
 * event, which does nothing unless a subclass overrides it. getLaunchActivity returns the host
 * only while it is a LaunchActivity that is not finishing.
 */
package com.fenneto.app.fragment;

import com.fenneto.app.LaunchActivity;
import com.fenneto.app.events.LocaleUpdateEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLaunchFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();

        onLocaleUpdateEvent(null);
    }

    protected LaunchActivity getLaunchActivity() {
        if (getActivity() instanceof LaunchActivity) {
            LaunchActivity activity = ((LaunchActivity) getActivity());
            return !activity.isFinishing() ? activity : null;
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onLocaleUpdateEvent(LocaleUpdateEvent event) {

    }
}
