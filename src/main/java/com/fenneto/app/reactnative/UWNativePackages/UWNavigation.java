/*
 * Exposes navigation actions to React Native JavaScript under the module name "UWNavigation".
 * openActivity launches one of three React screens and tags the launch Intent with a JSON_MESSAGE
 * extra. getInitialIntentMessage later reads that extra back from the current activity. The other
 * methods show a toast, finish the current activity, route a deep link through Navigation, or
 * return a filter URI as an activity result.
 */
package com.fenneto.app.reactnative.UWNativePackages;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.fenneto.app.navigation.BackStackMethod;
import com.fenneto.app.navigation.BasePathHandler;
import com.fenneto.app.navigation.Navigation;
import com.fenneto.app.reactnative.activity.ReactBlogActivity;
import com.fenneto.app.reactnative.activity.ReactFilterActivity;
import com.fenneto.app.reactnative.activity.ReactStorybookActivity;

import java.util.HashMap;
import java.util.Map;

/***** React Bridge for UWNavigation */
public class UWNavigation extends ReactContextBaseJavaModule {
    /**
     * Static, so every construction overwrites it with the latest context.
     */
    private static ReactApplicationContext reactContext;

    UWNavigation(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    /**
     * JavaScript looks the module up by this string, so renaming it breaks every JS caller.
     */
    @Override
    public String getName() {
        return "UWNavigation";
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        return constants;
    }

    /**
     * Maps a screen name to an activity class. For example, "Blog" selects ReactBlogActivity.
     * Matching is exact and case-sensitive, so "blog" or any other unknown name hits default and
     * returns silently without starting anything.
     */
    @ReactMethod
    public void openActivity(String name) {
        Class clsName;

        switch (name) {
            case "Filter":
                clsName = ReactFilterActivity.class;
                break;
            case "Blog":
                clsName = ReactBlogActivity.class;
                break;

            case "Storybook":
                clsName = ReactStorybookActivity.class;
                break;
            default:
                return;
        }

        ReactApplicationContext context = this.getReactApplicationContext();
        Intent intent = new Intent(context, clsName);
        // This is the value that getInitialIntentMessage hands back to the launched screen's
        // JavaScript.
        String mssg = "{sender: 'UWNativeNavigation', id: 0}";
        intent.putExtra("JSON_MESSAGE", mssg);
        // The Intent is started from the application context, not an Activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK in that case.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @ReactMethod
    public void showToast(String s) {
        Toast toast = Toast.makeText(getReactApplicationContext(), s, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Does nothing when no activity is current.
     */
    @ReactMethod
    public void finnishActivity() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * If there is no current activity, errorCallback gets a message. Otherwise callback gets the
     * JSON_MESSAGE extra, for example the sender string set by openActivity, or "" when the Intent
     * has no extras or lacks that key.
     */
    @ReactMethod
    public void getInitialIntentMessage(Callback callback, Callback errorCallback) {
        ReactActivity activity = (ReactActivity) getCurrentActivity();
        if (activity == null) {
            errorCallback.invoke("No Current RN Activity");
        } else {
            Intent intent = activity.getIntent();
            Bundle bundle = intent.getExtras();

            if (bundle != null && bundle.containsKey("JSON_MESSAGE")) {
                String mssg = bundle.getString("JSON_MESSAGE");
                callback.invoke(mssg);
            } else {
                callback.invoke("");
            }
        }
    }

    /**
     * Parses the URL and pushes it onto the back stack through Navigation. The call is dropped
     * silently when no activity is current.
     */
    @ReactMethod
    public void openDeeplink(String url) {
        ReactApplicationContext context = this.getReactApplicationContext();
        Activity activity = context.getCurrentActivity();
        if (activity != null) {
            Navigation.INSTANCE.navigate(Uri.parse(url), activity, BackStackMethod.PUSH);
        }
    }

    /**
     * Builds a URI from BasePathHandler's builder with "products" appended and filterResult set as
     * an already-encoded query. For example, "color=red" becomes .../products?color=red. This URI
     * is returned as RESULT_OK data, and the activity is finished. callback is invoked even when
     * there is no current activity and nothing was returned.
     */
    @ReactMethod
    public void saveFilterResult(String filterResult, Callback callback) {
        ReactApplicationContext context = this.getReactApplicationContext();
        Activity activity = context.getCurrentActivity();
        if (activity != null) {
            Uri uri = BasePathHandler.Companion.getBuilder().appendPath("products").encodedQuery(filterResult).build();

            Intent intent = new Intent();
            intent.setData(uri);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        callback.invoke();
    }
}
