/*
 * Opens the credit terms screen from the home screen when the second path segment is
 * terms-and-conditions-credit, ignoring case. Other paths return false, and nothing after that
 * segment is read.
 */
package com.fenneto.app.helpers.deeplinks;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.fragment.CreditTscsFragment;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class TscsCreditDeeplink implements IHomeDeeplink {
    @Override
    public boolean tryToOpen(HomeActivity homeActivity, ArrayList<String> path, HashMap<String, String> arguments, DeeplinkHelper.Source source) {
        if (!path.get(1).equalsIgnoreCase("terms-and-conditions-credit")) {
            return false;
        }
        NavigationHelper.pushStackGoTo(homeActivity, CreditTscsFragment.newInstance());
        return true;
    }
}
