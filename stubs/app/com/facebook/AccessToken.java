// Stand-in for the Facebook SDK (com.facebook.android:facebook-core): the token a login hands back, set by a test.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    private final String token;

    /**
     * Unlike the SDK's constructor, which also takes app and user ids, this one takes only the
     * token.
     */
    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /** The token the next login hands back; null (the default) makes logins answer "cancelled". */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }
}
