/*
 * Hosts a React Native screen in a FragmentActivity by forwarding each lifecycle, activity result,
 * back press and permission result to the wrapper held in the interface constant
 * rnInstanceWrapper. defineInstanceBuilder must run before onCreate, because onCreate starts the
 * module with whatever manager and name were stored by then. Because the wrapper is an interface
 * field, every class implementing RNInstWrapInterface reads and writes the same object.
 */
package com.fenneto.app.reactnative.inferfaces;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.fenneto.app.reactnative.interfaces.RNInstWrapInterface;

public class ReactBaseActivity extends FragmentActivity
        implements
        DefaultHardwareBackBtnHandler,
        RNInstWrapInterface {

    /**
     * Static, so callers can store the manager in the shared wrapper, under the fixed module name
     * "Example", before the activity is launched.
     */
    public static void defineInstanceBuilder(ReactInstanceManager rnInstanceManager) {
        rnInstanceWrapper.defineInstanceBuilder(rnInstanceManager, "Example");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the activity is set up before the wrapper builds the root
        // view and calls setContentView on it.
        rnInstanceWrapper.onCreate(ReactBaseActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       rnInstanceWrapper.onActivityResult(ReactBaseActivity.this, requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();

        rnInstanceWrapper.onPause(ReactBaseActivity.this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The activity itself is passed as the back-button handler, so the manager can call
        // invokeDefaultOnBackPressed on it.
        rnInstanceWrapper.onResume(ReactBaseActivity.this, this);
    }

    /**
     * Called when JavaScript does not handle a back press; the empty body means such presses stop
     * here.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        rnInstanceWrapper.onDestroy(ReactBaseActivity.this);
    }

    @Override
    public void onBackPressed() {
        // The wrapper returns true whenever a manager is set, so the default back handling runs
        // only when none is set.
        if (!rnInstanceWrapper.onBackPressed())
            super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Pass the permissions results on to the wrapper, which notifies react of location permission changes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        rnInstanceWrapper.onRequestPermissionsResult(ReactBaseActivity.this, requestCode, permissions, grantResults);
    }

}
