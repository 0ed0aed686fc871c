// Stand-in for the Facebook SDK (com.facebook.android:facebook-core): the activity-result router LoginManager takes.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    default boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {};
        }
    }
}
