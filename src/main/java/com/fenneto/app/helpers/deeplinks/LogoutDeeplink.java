/*
 * Handles logout links on the home screen: it logs the user out, launches the launch activity and
 * finishes the home activity.
 */
package com.fenneto.app.helpers.deeplinks;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.LaunchActivity;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.helpers.DeeplinkHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class LogoutDeeplink implements IHomeDeeplink {
    @Override
    public boolean tryToOpen(HomeActivity activity, ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source) {
        if (!segments.get(1).equalsIgnoreCase("logout"))
            return false;

        UserProvider.logout();
        LaunchActivity.Companion.launch(activity, null);
        // Finishing after the launch call takes the home activity off the task, so back navigation
        // cannot return to it.
        activity.finish();

        return true;
    }
}
