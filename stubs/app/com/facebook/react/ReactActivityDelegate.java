// Stand-in for React Native (com.facebook.react): runs a ReactActivity's root view and instance.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;
    private ReactRootView rootView;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    private ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    void onCreate() {
        rootView = new ReactRootView(activity);
        rootView.startReactApplication(getReactInstanceManager(), mainComponentName, getLaunchOptions());
        activity.setContentView(rootView);
    }

    void onResume() {
        getReactInstanceManager().onHostResume(activity, (DefaultHardwareBackBtnHandler) activity);
    }

    void onPause() {
        getReactInstanceManager().onHostPause(activity);
    }

    /**
     * Only unmounts the root view, whereas React Native's delegate also calls onHostDestroy on the
     * instance manager.
     */
    void onDestroy() {
        rootView.unmountReactApplication();
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        getReactInstanceManager().onActivityResult(activity, requestCode, resultCode, data);
    }

    void onBackPressed() {
        getReactInstanceManager().onBackPressed();
    }
}
