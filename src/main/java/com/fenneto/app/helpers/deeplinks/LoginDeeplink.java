/*
 * Opens a new login fragment from the launch screen for any link whose second segment is login,
 * ignoring case.
 */
package com.fenneto.app.helpers.deeplinks;

import com.fenneto.app.LaunchActivity;
import com.fenneto.app.fragment.LoginFragment;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginDeeplink implements ILaunchDeeplink {

    @Override
    public boolean tryToOpen(LaunchActivity activity, ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source)
    {
        if (!canOpen(segments, params, source))
            return false;

        NavigationHelper.pushStackGoTo(activity, new LoginFragment());
        return true;
    }

    @Override
    public boolean canOpen(ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source) {
        // Only the second segment is inspected, so login/anything also matches. get(1) needs at
        // least two segments and throws IndexOutOfBoundsException on fewer.
        return segments.get(1).equalsIgnoreCase("login");
    }
}
