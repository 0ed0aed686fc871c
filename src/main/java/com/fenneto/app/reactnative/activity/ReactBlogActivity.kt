/*
 * Hosts the React Native component named "Blog" and passes the launching intent's extras to it as
 * launch options, so callers configure the screen through intent extras.
 */
package com.fenneto.app.reactnative.activity

import android.os.Bundle

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

class ReactBlogActivity : ReactActivity() {
    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return object : ReactActivityDelegate(this, mainComponentName) {
            override fun getLaunchOptions(): Bundle? {
                val intent = this@ReactBlogActivity.intent
                return intent.extras
            }
        }
    }

    override fun getMainComponentName(): String {
        return "Blog"
    }
}
