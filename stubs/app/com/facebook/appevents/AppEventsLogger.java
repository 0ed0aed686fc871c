// Stand-in for the Facebook SDK (com.facebook.android:facebook-core): app events are not sent anywhere.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;

public final class AppEventsLogger {
    private AppEventsLogger() {}

    public static void activateApp(Application application) {}

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void setUserID(String userID) {}

    public static void clearUserID() {}

    /**
     * Does nothing here; the SDK queues each event for sending.
     */
    public void logEvent(String eventName, Bundle parameters) {}

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {}
}
