// Stand-in for React Native (com.facebook.react): the root view of a JS app; no JS runs, so it stays empty.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        if (reactInstanceManager != null) reactInstanceManager.createReactContextInBackground();
    }

    public void unmountReactApplication() {}
}
