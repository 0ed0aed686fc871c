/*
 * Routes a products link to FeedActivity with the full link string, query included, in the "url"
 * extra; getUrl builds such links, adding the filters' query parameters only when filters is
 * non-null.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.fenneto.app.activities.feed.FeedActivity
import com.fenneto.app.activities.feed.Filters
import com.fenneto.app.navigation.BasePathHandler

class ProductsHandler : BasePathHandler() {

  override fun getIntent(context: Context, url: Uri): Intent? {
    val intent = Intent(context, FeedActivity::class.java)
    intent.putExtra("url", url.toString())
    return intent
  }

  companion object {
    fun getUrl(filters: Filters? = null): Uri {
      val url = getBuilder().appendPath("products")
      filters?.let { Filters.setQueryParams(url, it.filters) }
      return url.build()
    }
  }
}
