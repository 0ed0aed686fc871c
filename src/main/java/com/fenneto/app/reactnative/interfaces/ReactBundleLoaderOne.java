/*
 * Builds one process-wide ReactInstanceManager for the app's bundle and keeps it in static fields
 * for later lookup. createInstanceOfBundle writes the packager host to default shared preferences
 * on every call, but builds the manager only on the first call and then starts loading the React
 * context in the background. getReactInstanceManager returns null until that first call.
 */
package com.fenneto.app.reactnative.interfaces;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.BV.LinearGradient.LinearGradientPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.fenneto.app.Application;
import com.fenneto.app.R;
import com.fenneto.app.reactnative.UWNativePackages.UWNavigatonPackage;
import com.fenneto.app.reactnative.UWNativePackages.UWRNPackage;
import com.fenneto.app.reactnative.UWNativePackages.UWTranslationsPackage;

public class ReactBundleLoaderOne {
    public static Application mAndroidApp;
    public static ReactInstanceManager mReactInstanceManager;

    public static void createInstanceOfBundle(Application androidApplication) {

        // Point the packager host at the configured host name.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(androidApplication);
        // Stored as the host_name string resource plus port 8081; for example "devbox" becomes
        // "devbox:8081". apply writes the value asynchronously.
        prefs.edit()
                .putString("debug_http_host", androidApplication.getApplicationContext().getResources().getString(R.string.host_name) + ":8081")
                .apply();

        // Later calls keep the first manager and the first application reference.
        if (mReactInstanceManager == null) {
            mAndroidApp = androidApplication;

            // Loads index.android.bundle from assets with developer support off, registers the
            // listed packages and starts in BEFORE_RESUME, so the host's later onHostResume moves
            // the manager to resumed.
            mReactInstanceManager =
                    ReactInstanceManager.builder()
                            .setApplication(mAndroidApp)
                            .setBundleAssetName("index.android.bundle")
                            .setJSMainModulePath("index")
                            .addPackage(new MainReactPackage())
                            .addPackage(new LinearGradientPackage())
                            .addPackage(new UWNavigatonPackage())
                            .addPackage(new UWTranslationsPackage())
                            .addPackage(new UWRNPackage())
                            .setUseDeveloperSupport(false)
                            .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                            .build();

            // Begins context creation off the main thread; until it finishes,
            // getCurrentReactContext returns null.
            mReactInstanceManager.createReactContextInBackground();
        }
    }

    public static ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

}
