/*
 * Sends blog links to the React blog activity instead of the home activity, and hands that
 * activity the incoming URL.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenneto.app.navigation.BasePathHandler
import com.fenneto.app.reactnative.activity.ReactBlogActivity

class BlogHandler : BasePathHandler() {
    override fun getIntent(context: Context, url: Uri): Intent {
        return Intent(context, ReactBlogActivity::class.java).apply {
            // The whole link string, including any deeper path or query, goes in the url extra.
            // This handler does not parse it.
            putExtra("url", url.toString())
        }
    }

    companion object {
        fun getUrl() = builder.appendPath("blog").build()
    }
}
