/*
 * Opens a new shopping-cart fragment for any home-screen link whose second segment is cart,
 * ignoring case, any later segments and the query parameters.
 */
package com.fenneto.app.helpers.deeplinks;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.fragment.checkout.ShoppingCartFragment;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class CartDeeplink implements IHomeDeeplink {
    @Override
    public boolean tryToOpen(HomeActivity activity, ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source) {
        if(!segments.get(1).equalsIgnoreCase("cart"))
            return false;

        NavigationHelper.pushStackGoTo(activity, new ShoppingCartFragment());

        return true;
    }
}
