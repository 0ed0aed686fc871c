/*
 * Handles five-segment activation links of the form system/account/activate/<user id>/<code>. From
 * the launch screen it opens the login fragment with the id and the code. From the home screen it
 * opens the activation fragment, but only when the id matches the logged-in user. Both entry
 * points call canOpen first, which guarantees that indexes 3 and 4 exist.
 */
package com.fenneto.app.helpers.deeplinks;

import android.text.TextUtils;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.LaunchActivity;
import com.fenneto.app.data.models.legacyapi.User;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.fragment.ActivateAccountFragment;
import com.fenneto.app.fragment.LoginFragment;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivateDeeplink implements IHomeDeeplink, ILaunchDeeplink {

    @Override
    public boolean tryToOpen(LaunchActivity activity, ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source)
    {
        if (canOpen(segments, params, source) == false)
            return false;

        String user_id = segments.get(3);
        String code = segments.get(4);

        NavigationHelper.pushStackGoTo(activity, LoginFragment.Companion.newInstance(user_id, code));

        return true;
    }

    @Override
    public boolean canOpen(ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source) {
        // Example: system/Account/ACTIVATE/42/abc passes, because the first three segments are
        // compared case-insensitively; any other segment count is rejected before indexing.
        if (segments.size() == 5)
            return segments.get(0).equalsIgnoreCase("system") && segments.get(1).equalsIgnoreCase("account") && segments.get(2).equalsIgnoreCase("activate");

        return false;
    }

    @Override
    public boolean tryToOpen(HomeActivity activity, ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source) {

        if(!canOpen(segments, params, source))
            return false;

        String userId = segments.get(3);
        String code = segments.get(4);
        User currentUser = UserProvider.getInstance().getCurrentUser();
        // TextUtils.equals accepts null values. A link for another user, or a call with no
        // logged-in user, returns false without navigating.
        if(currentUser != null && TextUtils.equals(userId, currentUser.user_id)) {
            NavigationHelper.pushStackGoTo(activity, ActivateAccountFragment.Companion.newInstance(code));
            return true;
        }

        return false;
    }
}
