package com.fenneto.app.reactnative.activity;

import com.facebook.react.ReactActivity;

public class ReactProductActivity extends ReactActivity {
    /**
     * This method returns the main component registered from JavaScript.
     */
    @Override
    protected String getMainComponentName() {
        // Must match a component name registered in JavaScript, or nothing renders.
        return "Product";
    }
}
