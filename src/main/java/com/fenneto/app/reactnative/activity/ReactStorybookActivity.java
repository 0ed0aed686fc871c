package com.fenneto.app.reactnative.activity;

import com.facebook.react.ReactActivity;

public class ReactStorybookActivity extends com.facebook.react.ReactActivity {
    /**
     * This method returns the main component registered from JavaScript.
     */
    @Override
    protected String getMainComponentName() {
        // Must match a component name registered in JavaScript, or nothing renders.
        return "StorybookUI";
    }
}
