// Stand-in for the Facebook SDK (com.facebook.android:facebook-core): app events are not sent anywhere.
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {
    private AppEventsLogger() {}

    public static void activateApp(Application application) {}
}
