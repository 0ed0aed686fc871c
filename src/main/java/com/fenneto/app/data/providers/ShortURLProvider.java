/*
 * Process-wide holder for a referrer key, mirrored to the app's stored setting "referrer_key". The
 * key is read from storage once, on first access, and setKey and forgetKey update memory and
 * storage together.
 */
package com.fenneto.app.data.providers;

import com.fenneto.app.Application;

public class ShortURLProvider{

    private static ShortURLProvider mInstance;
    private String mKey;

    public static ShortURLProvider getInstance() {
        if(mInstance == null) {
            mInstance = new ShortURLProvider();
            // Runs only when the singleton is created, so later changes to the stored value are
            // not re-read.
            mInstance.mKey = Application.getString("referrer_key");
        }
        return mInstance;
    }

    public boolean hasKey() {
        return mKey != null;
    }

    public void forgetKey(){
        mKey = null;
        Application.unset("referrer_key");
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key){
        mKey = key;
        Application.set("referrer_key", mKey);
    }
}
