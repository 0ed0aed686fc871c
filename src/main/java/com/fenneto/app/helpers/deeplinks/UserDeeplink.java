/*
 * Opens a user's closet screen from the home screen when the path reads user followed by a
 * non-empty user id. An optional fourth segment chooses the tab.
 */
package com.fenneto.app.helpers.deeplinks;

import android.text.TextUtils;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.fragment.closet.ClosetFragment;
import com.fenneto.app.fragment.closet.ClosetTab;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class UserDeeplink implements IHomeDeeplink {
    @Override
    public boolean tryToOpen(HomeActivity homeActivity, ArrayList<String> path, HashMap<String, String> arguments, DeeplinkHelper.Source source) {
        if (!path.get(1).equalsIgnoreCase("user")) {
            return false;
        }

        if (path.size() < 3 || TextUtils.isEmpty(path.get(2))) {
            return false;
        }

        // Defaults to the closet tab, and a missing or unknown fourth segment keeps it. The switch
        // is case-sensitive, so Favorites also stays on the closet.
        ClosetTab tab = ClosetTab.CLOSET;
        if (path.size() >= 4) {
            switch (path.get(3)) {
                case "closet":
                    tab = ClosetTab.CLOSET;
                    break;
                case "favorites":
                    tab = ClosetTab.FAVORITES;
                    break;
                case "followers":
                    tab = ClosetTab.FOLLOWERS;
                    break;
                case "following":
                    tab = ClosetTab.FOLLOWING;
                    break;
            }
        }

        // The id my stands for the current user, whose id comes from UserProvider. For user, my,
        // followers the current user's followers tab opens.
        String userId = path.get(2).equals("my") ? UserProvider.getInstance().getCurrentUser().id : path.get(2);

        NavigationHelper.pushStackGoTo(homeActivity, ClosetFragment.Companion.newInstance(userId, tab));
        return true;
    }
}
