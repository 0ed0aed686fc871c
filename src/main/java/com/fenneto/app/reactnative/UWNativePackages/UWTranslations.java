/*
 * Gives React Native JavaScript the translation JSON cached in the app's "uw" SharedPreferences
 * file for the current locale. It also returns the locale string, through the module name
 * "UWTranslations". getTranslations builds a per-locale preference key, reads it, and chooses the
 * success or error callback based on whether a stored value was found.
 */
package com.fenneto.app.reactnative.UWNativePackages;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.fenneto.app.data.services.UWText;

import java.util.HashMap;
import java.util.Map;

/***** React Bridge for UWTranslations */
public class UWTranslations extends ReactContextBaseJavaModule {
    private static ReactApplicationContext reactContext;

    UWTranslations(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        return "UWTranslations";
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        return constants;
    }

    /**
     * The key is "UwText_" + locale + "_json", so locale "en" reads "UwText_en_json". The
     * "NO_TRANSLATION_FILE" default marks a missing key. In that case errorCallback receives only
     * the locale. Otherwise successCallback receives the stored text followed by the locale.
     */
    @ReactMethod
    public void getTranslations(Callback successCallback, Callback errorCallback) {
        String localString = UWText.getLocaleString();
        String preferenceKey = "UwText_" + localString + "_json";

        SharedPreferences textPrefs = getReactApplicationContext().getSharedPreferences("uw", Context.MODE_PRIVATE);
        String text = textPrefs.getString(preferenceKey, "NO_TRANSLATION_FILE");

        if (text == "NO_TRANSLATION_FILE") {
            errorCallback.invoke(localString);
        } else {
            successCallback.invoke(text, localString);
        }
    }

    /**
     * Always replies through successCallback. errorCallback is never used.
     */
    @ReactMethod
    public void getLocale(Callback successCallback, Callback errorCallback) {
        successCallback.invoke(UWText.getLocaleString());
    }
}
