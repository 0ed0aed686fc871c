/*
 * Drives a React Native root view and instance manager for a hosting activity.
 * defineInstanceBuilder stores the manager and module name; onCreate reads the intent's
 * JSON_MESSAGE extra, mounts the module in a new root view and makes that the content view. The
 * remaining methods forward pause, resume, back presses and activity results to the manager when
 * one is set. onDestroy unmounts the root view, so onCreate must have run first. Location
 * permission results go to LocationProvider and are re-sent to JavaScript as a nativeEvent.
 */
package com.fenneto.app.reactnative.interfaces;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.fenneto.app.data.providers.LocationProvider;

public class RNInstanceWrapper {

   public ReactInstanceManager mReactInstanceManager;
   /**
    * Starts empty; onCreate passes it to startReactApplication as is, so defineInstanceBuilder has
    * to set it first.
    */
   public String mReactModuleName = "";

    private final int OVERLAY_PERMISSION_REQ_CODE = 1;
    public String json_message;
    private ReactRootView mReactRootView;

    public RNInstanceWrapper() {}

    public void defineInstanceBuilder(ReactInstanceManager rnInstanceManager, String moduleName) {
        this.mReactModuleName = moduleName;
        mReactInstanceManager = rnInstanceManager;
    }

    public void onCreate(FragmentActivity mActivity) {
        // Null when the launching intent carries no JSON_MESSAGE extra.
        json_message = mActivity.getIntent().getStringExtra("JSON_MESSAGE");

        //The RootView is your react root.
        mReactRootView = new ReactRootView(mActivity);

        //Start the react module inside the root view.
        mReactRootView.startReactApplication(mReactInstanceManager, mReactModuleName, null);

        // The root view becomes the whole content of the activity, replacing anything set before.
        mActivity.setContentView(mReactRootView);
    }

    /**
     * Checks overlay permission only for request code 1 and only on API 23 or later, where
     * Settings.canDrawOverlays exists; every result is then handed to the manager if one is set.
     */
    public void onActivityResult(FragmentActivity mActivity, int requestCode, int resultCode, Intent data) {
        //This is for overlay permissions (permission to display over app items)
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE && Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(mActivity)) {
                // SYSTEM_ALERT_WINDOW permission not granted...
            }
        }

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onActivityResult(mActivity, requestCode, resultCode, data);
        }
    }

    public void onPause(FragmentActivity mActivity) {
        // Does nothing until defineInstanceBuilder has supplied a manager.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(mActivity);
        }
    }

    public void onResume(FragmentActivity mActivity, DefaultHardwareBackBtnHandler mBackChecker) {
        // Does nothing until defineInstanceBuilder has supplied a manager.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(mActivity, mBackChecker);
        }
    }

    public void onDestroy(FragmentActivity mActivity) {
        // Unmounting detaches the module from the manager; clearing the field lets a later
        // onCreate build a fresh view.
        mReactRootView.unmountReactApplication();
        mReactRootView = null;
    }

    /**
     * True tells the activity the manager took the press and passes it on to JavaScript; false
     * lets the activity run its own default handling.
     */
    public boolean onBackPressed() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Acts only on LocationProvider.LOCATION_REQUEST_CODE and judges by the first grant result
     * alone; for example grantResults {PERMISSION_GRANTED, PERMISSION_DENIED} emits
     * LOCATION_GRANTED.
     */
    public void onRequestPermissionsResult(FragmentActivity mActivity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        String action = "";

        // A cancelled request delivers no results.
        if(requestCode == LocationProvider.LOCATION_REQUEST_CODE && grantResults.length > 0) {
            // LocationProvider is told first, so its callback runs whether or not a React context
            // exists.
            LocationProvider.INSTANCE.permissionCallback(mActivity, grantResults[0]);
            action = grantResults[0] == PackageManager.PERMISSION_GRANTED
                    ? "LOCATION_GRANTED"
                    : "LOCATION_DENIED";

            ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
            // The context stays null until background context creation finishes; in that case no
            // event is sent.
            if (reactContext != null) {
                reactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("nativeEvent", action);
            }
        }
    }

    public void invokeDefaultOnBackPressed() {
    }

}
