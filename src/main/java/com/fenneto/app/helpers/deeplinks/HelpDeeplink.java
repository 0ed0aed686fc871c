/*
 * For home-screen links whose second segment is help, this starts the separate support activity
 * with an explicit intent instead of pushing a fragment. The home activity is not finished.
 */
package com.fenneto.app.helpers.deeplinks;

import android.content.Intent;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.SupportActivity;
import com.fenneto.app.helpers.DeeplinkHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class HelpDeeplink implements IHomeDeeplink {
    @Override
    public boolean tryToOpen(HomeActivity activity, ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source) {
        if (!segments.get(1).equalsIgnoreCase("help"))
            return false;

        activity.startActivity(new Intent(activity, SupportActivity.class));

        return true;
    }

}
