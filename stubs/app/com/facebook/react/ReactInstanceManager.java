// Stand-in for React Native (com.facebook.react): an instance without a JS engine; its context holds the packages' native modules.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private ReactContext currentReactContext;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    private ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Made at once: there is no bundle to load. */
    public void createReactContextInBackground() {
        if (currentReactContext == null) recreateReactContextInBackground();
    }

    public void recreateReactContextInBackground() {
        ReactApplicationContext context = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) context.addNativeModule(module);
        }
        if (currentReactContext != null) context.onHostResume(currentReactContext.getCurrentActivity());
        currentReactContext = context;
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    /**
     * Ignored here, whereas React Native passes the result on to the current context's activity
     * event listeners.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}

    /**
     * Empty here, whereas React Native pauses the current context.
     */
    public void onHostPause(Activity activity) {}

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        backBtnHandler = defaultBackButtonImpl;
        createReactContextInBackground();
        currentReactContext.onHostResume(activity);
    }

    /** No JS takes the back press: the default handling runs. */
    public void onBackPressed() {
        if (backBtnHandler != null) backBtnHandler.invokeDefaultOnBackPressed();
    }

    public static class Builder {
        private final List<ReactPackage> packages = new ArrayList<>();
        private Application application;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        /**
         * This builder drops the bundle name, JS module path, developer-support flag and initial
         * lifecycle state, whereas React Native's builder keeps them.
         */
        public Builder setBundleAssetName(String bundleAssetName) {
            return this;
        }

        public Builder setJSMainModulePath(String jsMainModulePath) {
            return this;
        }

        public Builder addPackage(ReactPackage reactPackage) {
            packages.add(reactPackage);
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState initialLifecycleState) {
            return this;
        }

        public ReactInstanceManager build() {
            return new ReactInstanceManager(application, packages);
        }
    }
}
