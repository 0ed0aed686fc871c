// Stand-in for the Facebook SDK (com.facebook.android:facebook-core): the activity-result router LoginManager takes.
package com.facebook;

public interface CallbackManager {
    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {};
        }
    }
}
