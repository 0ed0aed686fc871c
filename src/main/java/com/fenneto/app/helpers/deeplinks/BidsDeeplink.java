/*
 * Routes home-screen links whose second segment is bids to the placed or the received bid list.
 * The list is chosen by the third segment, compared case-insensitively.
 */
package com.fenneto.app.helpers.deeplinks;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.fragment.MyBidsFragment;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class BidsDeeplink implements IHomeDeeplink {
    @Override
    public boolean tryToOpen(HomeActivity activity, ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source) {
        if(!segments.get(1).equalsIgnoreCase("bids"))
            return false;

        // A bare bids link with no third segment returns false, as does any third segment other
        // than placed or received; neither case navigates.
        if(segments.size() < 3)
            return false;

        if(segments.get(2).equalsIgnoreCase("placed"))
            NavigationHelper.pushStackGoTo(activity, MyBidsFragment.newInstancePlaced());
        else if(segments.get(2).equalsIgnoreCase("received"))
            NavigationHelper.pushStackGoTo(activity, MyBidsFragment.newInstanceReceived());
        else
            return false;

        return true;
    }
}
