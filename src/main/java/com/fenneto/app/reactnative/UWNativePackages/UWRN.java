/*
 * Exposes app state to React Native JavaScript under the module name "UWRN". The values are
 * GraphQL request headers and endpoint, the saved location label, and the theme name. getConstants
 * captures these values at the time it is called. The @ReactMethod getters read them fresh on each
 * call. The location methods change LocationProvider's stored location and report the outcome
 * through a Callback string.
 */
package com.fenneto.app.reactnative.UWNativePackages;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.fenneto.app.data.providers.GraphQLProvider;
import com.fenneto.app.data.providers.Location;
import com.fenneto.app.data.providers.LocationProvider;
import com.fenneto.app.data.providers.Theme;
import com.fenneto.app.util.Environment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/***** React Bridge for UWRN */
public class UWRN extends ReactContextBaseJavaModule {
    private static ReactApplicationContext reactContext;

    UWRN(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        return "UWRN";
    }

    @Override
    public Map<String, Object> getConstants() {

        final Map<String, Object> constants = new HashMap<>();

        // The header map is serialised to a JSON string so that JavaScript receives a single
        // string value.
        constants.put("requestHeaders", new JSONObject(GraphQLProvider.INSTANCE.getHeaders()).toString());

        constants.put("graphqlUrl", Environment.INSTANCE.getGRAPHQL_ENDPOINT());
        constants.put("locationLabel", getLocationLabelWork());
        constants.put("theme", getThemeName());
        constants.put("appVersion", "todo");
        constants.put("appBuildNumber", "todo");
        constants.put("isDebugBuild", "todo");
        return constants;
    }

    /**
     * Returns "light" unless the theme is NIGHT, or the theme is SYSTEM and the device
     * configuration has night mode on. For example, SYSTEM with uiMode containing
     * UI_MODE_NIGHT_YES gives "dark". Any other theme value falls through the switch and keeps
     * "light".
     */
    private String getThemeName() {
        String themeName = "light";

        switch (Theme.Companion.getTheme()) {
            case SYSTEM: {
                if ((getReactApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    themeName = "dark";
                }
                break;
            }
            case NIGHT: {
                themeName = "dark";

                break;
            }
        }
        return themeName;
    }

    @ReactMethod
    public void getTheme(Callback callback) {
        callback.invoke(getThemeName());
    }

    /**
     * Returns "" when no location is stored, so JavaScript always receives a string.
     */
    private String getLocationLabelWork() {
        getCurrentActivity();

        Location loc = LocationProvider.INSTANCE.getLocation();
        if (loc == null) {
            return "";
        } else {
            return loc.getLabel();
        }
    }

    @ReactMethod
    public void getLocationLabel(Callback callback) {

        callback.invoke(getLocationLabelWork());
    }

    /**
     * Sets the stored location to null, so later label reads return "" until a new location is
     * set.
     */
    @ReactMethod
    public void clearLocation(Callback callback) {
        LocationProvider.INSTANCE.setLocation(null);
        callback.invoke("done");
    }

    /**
     * When test is false, the method returns at once and callback is never invoked. Otherwise it
     * asks LocationProvider for the current location, stores the result, and replies "done". The
     * lambda returns null to satisfy the callback's return type.
     */
    @ReactMethod
    public void useCurrentLocation(boolean test, Callback callback) {

        if (!test) {
            return;
        }

        Activity activity = this.getCurrentActivity();
        LocationProvider.INSTANCE.getLocation();

        LocationProvider.INSTANCE.getCurrentLocation(activity, loc -> {
            LocationProvider.INSTANCE.setLocation(loc);
            callback.invoke("done");
            return null;
        });
    }

    /**
     * Passes the address fields, including sqft and the test flag, to reverseGeocodeFromStrings. A
     * non-null result replaces the stored location and replies "success". A null result replies
     * "fail" and leaves the previous location in place.
     */
    @ReactMethod
    public void useAddressAsLocation(boolean test, String address, String city, int sqft, String state, String country, String zip, Callback callback) {

        Log.d("#######", Boolean.toString(test));
        Log.d("#######", address);
        Log.d("#######", city);
        Log.d("#######", Integer.toString(sqft));
        Log.d("#######", state);
        Log.d("#######", country);
        Log.d("#######", zip);

        Activity activity = this.getCurrentActivity();

        LocationProvider.INSTANCE.reverseGeocodeFromStrings(activity, test, address, city, sqft, state, country, zip, loc -> {

            if (loc != null) {
                LocationProvider.INSTANCE.setLocation(loc);
                callback.invoke("success");
            } else {
                callback.invoke("fail");
            }

            return null;
        });
    }

    /**
     * Serialises the headers at call time, so it can differ from the requestHeaders constant.
     * errorCallback is never invoked.
     */
    @ReactMethod
    public void getGQLRequestHeaders(Callback successCallback, Callback errorCallback) {
        successCallback.invoke(new JSONObject(GraphQLProvider.INSTANCE.getHeaders()).toString());
    }


}
