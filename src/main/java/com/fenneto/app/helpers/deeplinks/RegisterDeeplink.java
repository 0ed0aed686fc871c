/*
 * Opens registration from the launch screen when the second path segment is register, ignoring
 * case. canOpen holds the match alone without navigating, and tryToOpen runs it before pushing the
 * register screen.
 */
package com.fenneto.app.helpers.deeplinks;

import com.fenneto.app.LaunchActivity;
import com.fenneto.app.fragment.RegisterFragment;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class RegisterDeeplink implements ILaunchDeeplink {
    @Override
    public boolean tryToOpen(LaunchActivity launchActivity, ArrayList<String> path, HashMap<String, String> arguments, DeeplinkHelper.Source source) {

        if (!canOpen(path, arguments, source)) {
            return false;
        }
        NavigationHelper.pushStackGoTo(launchActivity, RegisterFragment.Companion.newInstance());
        return true;
    }

    @Override
    public boolean canOpen(ArrayList<String> path, HashMap<String, String> arguments, DeeplinkHelper.Source source) {
        // Needs at least two path segments. Arguments and source are ignored.
        return path.get(1).equalsIgnoreCase("register");
    }
}
