package com.fenneto.app.reactnative.activity;

import com.facebook.react.ReactActivity;

public class ReactFilterActivity extends ReactActivity {
    /**
     * This method returns the main component registered from JavaScript.
     */
    @Override
    protected String getMainComponentName() {
        // Must match a component name registered in JavaScript, or nothing renders.
        return "Filter";
    }
}
