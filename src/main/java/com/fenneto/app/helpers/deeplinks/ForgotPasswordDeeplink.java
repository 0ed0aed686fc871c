/*
 * Handles forgot-password links on the launch screen. A link with set-new as its third segment and
 * two more segments after it goes straight to the reset fragment. Every other forgot-password link
 * opens the login fragment created with true. The method returns true whenever the second segment
 * matches.
 */
package com.fenneto.app.helpers.deeplinks;

import com.fenneto.app.LaunchActivity;
import com.fenneto.app.fragment.LoginFragment;
import com.fenneto.app.fragment.ResetPasswordFragment;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ForgotPasswordDeeplink implements ILaunchDeeplink {

    @Override
    public boolean tryToOpen(LaunchActivity activity, ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source)
    {
        if (!segments.get(1).equalsIgnoreCase("forgot-password"))
            return false;

        // Example: forgot-password/set-new/a/b passes a and b to the reset fragment, while
        // forgot-password/other takes the login branch.
        if(segments.size() == 5 && segments.get(2).equalsIgnoreCase("set-new")) //go directly to reset if possible
            NavigationHelper.pushStackGoTo(activity, ResetPasswordFragment.newInstance(segments.get(3), segments.get(4)));
        else
            NavigationHelper.pushStackGoTo(activity, LoginFragment.Companion.newInstance(true));

        return true;
    }

    @Override
    public boolean canOpen(ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source) {
        // canOpen accepts a bare two-segment forgot-password link or any five-segment link whose
        // third segment is set-new. The five-segment case does not look at the second segment.
        if(segments.size() == 2 && segments.get(1).equalsIgnoreCase("forgot-password"))
            return true;

        if(segments.size() == 5 && segments.get(2).equalsIgnoreCase("set-new"))
            return true;

        return false;
    }
}
