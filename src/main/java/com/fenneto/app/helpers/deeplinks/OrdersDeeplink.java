/*
 * Opens the bought or sold order list from the home screen when the path reads orders followed by
 * bought or sold, ignoring case. Other paths return false without navigating.
 */
package com.fenneto.app.helpers.deeplinks;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.fragment.order.MyOrdersFragment;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class OrdersDeeplink implements IHomeDeeplink {
    @Override
    public boolean tryToOpen(HomeActivity homeActivity, ArrayList<String> path, HashMap<String, String> arguments, DeeplinkHelper.Source source) {
        if (!path.get(1).equalsIgnoreCase("orders")) {
            return false;
        }

        // A missing third segment or any value other than bought or sold is rejected here, so the
        // else branch below can only mean sold.
        if (path.size() < 3 || ( !"bought".equalsIgnoreCase(path.get(2)) && !"sold".equalsIgnoreCase(path.get(2)))) {
            return false;
        }

        if ("bought".equalsIgnoreCase(path.get(2))) {
            NavigationHelper.pushStackGoTo(homeActivity, MyOrdersFragment.newInstanceBought());
        } else {
            NavigationHelper.pushStackGoTo(homeActivity, MyOrdersFragment.newInstanceSold());
        }
        return true;
    }
}
