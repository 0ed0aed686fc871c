// Stand-in for the Facebook SDK (com.facebook.android:facebook-share): sharing shows nothing.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    private ShareDialog() {}

    public static void show(Activity activity, ShareLinkContent content) {}
}
