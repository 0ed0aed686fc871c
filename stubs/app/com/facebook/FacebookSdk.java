// Stand-in for the Facebook SDK (com.facebook.android:facebook-core): no SDK to start, nothing is sent.
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {}

    public static void setAutoInitEnabled(boolean flag) {}

    public static void fullyInitialize() {}
}
