/*
 * Contract for link handlers run inside the launch activity. Besides tryToOpen, it declares
 * canOpen, which tests a link's segments and parameters without navigating.
 */
package com.fenneto.app.helpers.deeplinks;

import com.fenneto.app.LaunchActivity;
import com.fenneto.app.helpers.DeeplinkHelper;

import java.util.ArrayList;
import java.util.HashMap;

public interface ILaunchDeeplink {
    boolean tryToOpen(LaunchActivity activity, ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source);

    boolean canOpen(ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source);
}
