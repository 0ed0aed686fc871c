// Stand-in for the Facebook SDK (com.facebook.android:facebook-applinks): there is never a deferred app link.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public final class AppLinkData {
    private AppLinkData() {}

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        completionHandler.onDeferredAppLinkDataFetched(null);
    }

    public Uri getTargetUri() {
        return null;
    }

    public Bundle getArgumentBundle() {
        return null;
    }
}
