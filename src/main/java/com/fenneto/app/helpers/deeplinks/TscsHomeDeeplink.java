/*
 * Opens the home-side terms screen for any of four legal pages: buyer terms, seller terms, privacy
 * policy or impressum.
 */
package com.fenneto.app.helpers.deeplinks;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.fragment.TscsHomeFragment;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class TscsHomeDeeplink implements IHomeDeeplink {
    @Override
    public boolean tryToOpen(HomeActivity homeActivity, ArrayList<String> path, HashMap<String, String> arguments, DeeplinkHelper.Source source) {

        // Unlike most handlers here, this list match is case-sensitive, so Privacy-Policy is
        // rejected. All four pages open the same screen.
        if (!Arrays.asList("terms-and-conditions-buyer", "terms-and-conditions-seller", "privacy-policy", "impressum").contains(path.get(1))) {
            return false;
        }

        NavigationHelper.pushStackGoTo(homeActivity, TscsHomeFragment.newInstance());
        return true;
    }
}
