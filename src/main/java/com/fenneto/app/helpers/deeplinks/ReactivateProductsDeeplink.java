/*
 * Opens the product reactivation screen from the home screen when the second path segment is
 * reactivate-products, ignoring case. Later segments and query arguments are not read.
 */
package com.fenneto.app.helpers.deeplinks;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.fragment.ProductReactivateFragment;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ReactivateProductsDeeplink implements IHomeDeeplink {
    @Override
    public boolean tryToOpen(HomeActivity homeActivity, ArrayList<String> path, HashMap<String, String> arguments, DeeplinkHelper.Source source) {
        if (!path.get(1).equalsIgnoreCase("reactivate-products")) {
            return false;
        }
        // Passes null to newInstance, so nothing from the link reaches the screen.
        NavigationHelper.pushStackGoTo(homeActivity, ProductReactivateFragment.Companion.newInstance(null));
        return true;
    }
}
