/*
 * Opens a product page when the path reads product followed by a numeric id. It navigates by a URL
 * built from that id and a product source derived from how the deeplink arrived.
 */
package com.fenneto.app.helpers.deeplinks;

import android.text.TextUtils;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.data.ProductSource;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.navigation.BackStackMethod;
import com.fenneto.app.navigation.Navigation;
import com.fenneto.app.navigation.pathhandlers.ProductHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductDeeplink implements IHomeDeeplink {
    @Override
    public boolean tryToOpen(HomeActivity homeActivity, ArrayList<String> path, HashMap<String, String> arguments, DeeplinkHelper.Source source) {
        if (!path.get(1).equalsIgnoreCase("product")) {
            return false;
        }

        if (path.size() < 3 || !TextUtils.isDigitsOnly(path.get(2))) {
            return false;
        }

        String productId = path.get(2);
        boolean comments = false;

        if (path.size() > 3 && path.get(3).equals("comments")) {
            comments = true;
        } else if (arguments.containsKey("comments")) {
            comments = true;
        }

        ProductSource pushSource;
        // Push and in-app push become PUSH, notification stays NOTIFICATION, and direct links plus
        // both deferred deeplink kinds count as DIRECT. Any source not listed falls through to
        // UNKNOWN.
        switch (source) {
            case PUSH:
            case IN_APP_PUSH:
                pushSource = ProductSource.PUSH;
                break;
            case NOTIFICATION:
                pushSource = ProductSource.NOTIFICATION;
                break;
            case DIRECT:
            case UW_DEFERRED_DEEPLINK:
            case FB_DEFERRED_DEEPLINK:
                pushSource = ProductSource.DIRECT;
                break;
            default:
                pushSource = ProductSource.UNKNOWN;
        }

        // Goes through the URL-based Navigation with the PUSH back-stack method instead of a
        // direct fragment push, so the product handler resolves the screen from the URL.
        Navigation.INSTANCE.navigate(ProductHandler.Companion.getUrl(productId, pushSource), homeActivity, BackStackMethod.PUSH);
        return true;
    }
}
