// Stand-in for the Facebook SDK (com.facebook.android:facebook-core): the error a login reports.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
