/*
 * Registers the UWNavigation native module with React Native. The package adds no view managers
 * and makes a new UWNavigation for each context it is asked for.
 */
package com.fenneto.app.reactnative.UWNativePackages;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/***** React Package for UWNavigation */
public class UWNavigatonPackage implements ReactPackage {

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No native UI components, only the module.
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new UWNavigation(reactContext));
        return modules;
    }
}
