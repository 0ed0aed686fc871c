/*
 * Opens a single order from the home screen when the path reads order followed by a numeric id.
 * Any other path returns false without navigating.
 */
package com.fenneto.app.helpers.deeplinks;

import android.text.TextUtils;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.fragment.ReturnRequestListFragment;
import com.fenneto.app.fragment.order.OrderFragment;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderDeeplink implements IHomeDeeplink {
    @Override
    public boolean tryToOpen(HomeActivity homeActivity, ArrayList<String> path, HashMap<String, String> arguments, DeeplinkHelper.Source source) {
        // Index 1 is read before any size check, so the path must hold at least two segments. The
        // match ignores case.
        if (!path.get(1).equalsIgnoreCase("order")) {
            return false;
        }

        if (path.size() < 3 || !TextUtils.isDigitsOnly(path.get(2))) {
            return false;
        }

        String orderId = path.get(2);
        // A fourth segment of exactly return-request (case-sensitive) picks the return list:
        // order, 42, return-request opens the return requests of order 42, while order, 42 opens
        // order 42 itself.
        NavigationHelper.pushStackGoTo(homeActivity,
                path.size() > 3 && path.get(3).equals("return-request")
                        ? ReturnRequestListFragment.newInstance(orderId)
                        : OrderFragment.Companion.newInstance(orderId));
        return true;
    }
}
