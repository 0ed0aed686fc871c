/*
 * Holds at most one pending deeplink in a static slot and routes it to handlers. rememberUri
 * stores the link without its utm_ parameters. recallDeeplink(HomeActivity) always consumes the
 * link and tries the IHomeDeeplink handlers in array order. recallDeeplink(LaunchActivity)
 * consumes it only when an ILaunchDeeplink handler accepts it. Both paths first normalise the path
 * so that index 0 is a language or "system", and turn the query into a name-to-value map.
 */
package com.fenneto.app.helpers;

import android.net.Uri;
import android.util.Pair;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.LaunchActivity;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.helpers.deeplinks.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Legacy deeplinks (https://fenneto.com/<language|system>/...): remembered until a screen can open them,
 * then handed to the IHomeDeeplink handlers (logged in) or the ILaunchDeeplink handlers (logged out)
 */
public class DeeplinkHelper {

    /**
     * Where a deeplink came from. It is passed to every handler along with the segments and
     * parameters.
     */
    public enum Source {
        DIRECT, PUSH, IN_APP_PUSH, NOTIFICATION, UW_DEFERRED_DEEPLINK, FB_DEFERRED_DEEPLINK, UNKNOWN, CHAT_TAG
    }

    /**
     * Handlers are tried in this order, and the first tryToOpen that returns true wins, so a
     * broader handler placed earlier hides a later one.
     */
    private static final IHomeDeeplink[] HOME_DEEPLINKS = {
            new ProductDeeplink(), new UserDeeplink(), new BidDeeplink(), new BidsDeeplink(), new CartDeeplink(),
            new ChatDeeplink(), new CreditDeeplink(), new CreditOverviewDeeplink(), new EditProductDeeplink(),
            new HelpDeeplink(), new InviteDeeplink(), new LogoutDeeplink(), new NotificationsDeeplink(),
            new OrderDeeplink(), new OrdersDeeplink(), new ReactivateProductsDeeplink(), new ReviewsDeeplink(),
            new TodoDeeplink(), new TscsCreditDeeplink(), new TscsHomeDeeplink(), new ActivateDeeplink()
    };

    private static final ILaunchDeeplink[] LAUNCH_DEEPLINKS = {
            new LoginDeeplink(), new RegisterDeeplink(), new ForgotPasswordDeeplink(), new ActivateDeeplink(),
            new InviteDeeplink(), new TscsLaunchDeeplink()
    };

    /**
     * A single slot: a second rememberUri before a recall replaces the first link.
     */
    private static Pair<Uri, Source> sRememberedDeeplink;

    public static void rememberUri(Uri uri, Source source) {
        sRememberedDeeplink = new Pair<>(clearUTM(uri), source);
    }

    public static boolean hasRememberedDeeplink() {
        return sRememberedDeeplink != null;
    }

    /**
     * Rebuilds the query, keeping every parameter whose name does not start with "utm_", with all
     * its repeated values. For example, ?id=5&utm_source=mail becomes ?id=5.
     */
    public static Uri clearUTM(Uri uri) {
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.startsWith("utm_")) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.build();
    }

    public static void recallDeeplink(HomeActivity activity) {
        Pair<Uri, Source> deeplink = sRememberedDeeplink;
        // The slot is cleared before opening, so the link is used up even when no handler opens
        // it.
        sRememberedDeeplink = null;
        if (deeplink != null) {
            openDeeplink(activity, deeplink);
        }
    }

    /**
     * Opens the remembered deeplink when a launch handler can; otherwise it stays for after the login
     */
    public static void recallDeeplink(LaunchActivity activity) {
        Pair<Uri, Source> deeplink = sRememberedDeeplink;
        if (deeplink == null) {
            return;
        }
        ArrayList<String> segments = getSegments(deeplink.first);
        HashMap<String, String> params = getParams(deeplink.first);
        // A link with no path after its language also stays remembered.
        if (segments == null) {
            return;
        }
        for (ILaunchDeeplink handler : LAUNCH_DEEPLINKS) {
            if (handler.canOpen(segments, params, deeplink.second)) {
                // The slot is cleared before tryToOpen, so a link remembered during that call is
                // not wiped.
                sRememberedDeeplink = null;
                handler.tryToOpen(activity, segments, params, deeplink.second);
                return;
            }
        }
    }

    public static boolean openDeeplink(HomeActivity activity, Pair<Uri, Source> deeplink) {
        ArrayList<String> segments = getSegments(deeplink.first);
        if (segments == null) {
            return false;
        }
        HashMap<String, String> params = getParams(deeplink.first);
        for (IHomeDeeplink handler : HOME_DEEPLINKS) {
            // Each handler decides and opens in one call. The method returns false when every
            // handler declines or the path is too short.
            if (handler.tryToOpen(activity, segments, params, deeplink.second)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Path segments with the language or "system" at index 0 (the current language when the link has none),
     * or null when nothing follows it
     */
    private static ArrayList<String> getSegments(Uri uri) {
        ArrayList<String> segments = new ArrayList<>(uri.getPathSegments());
        // The current language is prefixed when the path is empty or starts with neither "system"
        // nor a supported language. For example, /product/123 becomes [language, product, 123],
        // while a bare /system stays one segment and gives null.
        if (segments.isEmpty() || (!segments.get(0).equals("system")
                && !Arrays.asList(UWConstants.SUPPORTED_LANGUAGES).contains(segments.get(0)))) {
            segments.add(0, UWText.getLanguage());
        }
        return segments.size() < 2 ? null : segments;
    }

    private static HashMap<String, String> getParams(Uri uri) {
        HashMap<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            // getQueryParameter gives the first value, so a repeated name keeps only its first
            // value.
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
