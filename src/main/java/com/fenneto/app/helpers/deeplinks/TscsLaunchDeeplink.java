/*
 * Launch-screen counterpart of the home terms link. canOpen tests for the same four legal page
 * segments, and tryToOpen pushes the launch terms screen only after that test passes.
 */
package com.fenneto.app.helpers.deeplinks;

import com.fenneto.app.LaunchActivity;
import com.fenneto.app.fragment.TscsLaunchFragment;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class TscsLaunchDeeplink implements ILaunchDeeplink {
    @Override
    public boolean tryToOpen(LaunchActivity launchActivity, ArrayList<String> path, HashMap<String, String> arguments, DeeplinkHelper.Source source) {

        if (!canOpen(path, arguments, source)) {
            return false;
        }
        NavigationHelper.pushStackGoTo(launchActivity, TscsLaunchFragment.newInstance());
        return true;
    }

    @Override
    public boolean canOpen(ArrayList<String> path, HashMap<String, String> arguments, DeeplinkHelper.Source source) {
        // Exact, case-sensitive match on the second segment. The list repeats the home-side
        // handler's names, so a change to one does not carry over to the other.
        return Arrays.asList("terms-and-conditions-buyer", "terms-and-conditions-seller", "privacy-policy", "impressum").contains(path.get(1));
    }
}
