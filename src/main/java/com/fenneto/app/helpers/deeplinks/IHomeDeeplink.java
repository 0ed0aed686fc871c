/*
 * Contract for link handlers run inside the home activity. tryToOpen inspects the split link and
 * returns true when it handled it, or false to leave it alone.
 */
package com.fenneto.app.helpers.deeplinks;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.helpers.DeeplinkHelper;

import java.util.ArrayList;
import java.util.HashMap;

public interface IHomeDeeplink {

    boolean tryToOpen(HomeActivity activity, ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source);
}
