/*
 * Opens a user's review overview from the home screen when the path reads review or reviews
 * followed by a numeric user id. Other paths return false.
 */
package com.fenneto.app.helpers.deeplinks;

import android.text.TextUtils;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.fragment.ReviewOverviewFragment;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ReviewsDeeplink implements IHomeDeeplink {
    @Override
    public boolean tryToOpen(HomeActivity homeActivity, ArrayList<String> path, HashMap<String, String> arguments, DeeplinkHelper.Source source) {
        if (!path.get(1).equalsIgnoreCase("reviews") && !path.get(1).equalsIgnoreCase("review")) {
            return false;
        }

        if (path.size() < 3) {
            return false;
        }

        String userId = path.get(2);
        // For reviews, 17 the overview of user 17 opens, while reviews, abc stops here and
        // navigates nowhere.
        if (!TextUtils.isDigitsOnly(userId)) {
            return false;
        }

        NavigationHelper.pushStackGoTo(homeActivity, ReviewOverviewFragment.newInstance(userId));
        return true;
    }
}
