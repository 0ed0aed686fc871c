/*
 * Base for fragments hosted by HomeActivity. On each resume it refreshes the activity title
 * through onLocaleUpdateEvent. For a top-level fragment it also expands the activity toolbar and
 * applies the subclass's toolbar type. The same title refresh runs when a LocaleUpdateEvent
 * arrives on the main thread while the fragment is registered.
 */
package com.fenneto.app.fragment;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.events.LocaleUpdateEvent;
import com.fenneto.app.view.UWToolbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseHomeFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() instanceof HomeActivity) {

            // Passes null because the handler ignores its event and only reapplies getTitle().
            onLocaleUpdateEvent(null);

            UWToolbar toolbar = ((HomeActivity) getActivity()).getToolbar();
            // Nested fragments leave the toolbar alone, so only the outer fragment sets it.
            if (toolbar != null && getParentFragment() == null) {
                toolbar.expand();
                if (getToolbarType() != null) {
                    toolbar.setType(getToolbarType());
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onLocaleUpdateEvent(LocaleUpdateEvent event) {
        if (getTitle() != null) {
            getActivity().setTitle(getTitle());
        }
    }

    public HomeActivity getHomeActivity() {
        if (getActivity() instanceof HomeActivity) {
            HomeActivity activity = ((HomeActivity) getActivity());
            // Returns null while the activity is finishing or clearing, so callers must check for
            // null before using it.
            return (!activity.isFinishing() && !activity.clearing()) ? activity : null;
        }

        return null;
    }

    public abstract UWToolbar.UWToolBarType getToolbarType();

    public boolean onBackPressed() {
        return false;
    }
}
