/*
 * Opens a bid screen from home-screen links whose second segment is bid and whose third segment is
 * a numeric id; for example, .../bid/123 opens bid 123.
 */
package com.fenneto.app.helpers.deeplinks;

import android.text.TextUtils;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.fragment.BidFragment;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class BidDeeplink implements IHomeDeeplink {

    @Override
    public boolean tryToOpen(HomeActivity activity, ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source) {
        if(!segments.get(1).equalsIgnoreCase("bid"))
            return false;

        // The size check runs before get(2) in the same condition, so a two-segment link returns
        // false instead of throwing; isDigitsOnly rejects an id like 12a.
        if(segments.size() < 3 || !TextUtils.isDigitsOnly(segments.get(2)))
            return false;

        NavigationHelper.pushStackGoTo(activity, BidFragment.newInstance(segments.get(2), activity));

        return true;
    }

}
