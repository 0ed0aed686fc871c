/*
 * Event carrying a Uri to open, plus a listener interface for classes that receive it.
 */
package com.fenneto.app.events;

import android.net.Uri;

public class OpenURLEvent extends UWEvent {

    private Uri uri;
    public OpenURLEvent(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }


    public interface OpenURLEventListener {
        void onOpenURLEvent (OpenURLEvent e);
    }

}
