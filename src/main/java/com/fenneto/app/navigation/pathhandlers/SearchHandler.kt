/*
 * Routes a search link to SearchActivity with the full link string in the "url" extra, and builds
 * search links with query parameters from the given ProductFilters, if any.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.fenneto.app.activities.feed.Filters
import com.fenneto.app.activities.search.SearchActivity
import com.fenneto.app.navigation.BasePathHandler
import com.fenneto.app.type.ProductFilters

class SearchHandler : BasePathHandler() {

  override fun getIntent(context: Context, url: Uri): Intent? {
    val intent = Intent(context, SearchActivity::class.java)
    intent.putExtra("url", url.toString())
    return intent
  }

  companion object {
    fun getUrl(filters: ProductFilters? = null): Uri {
      val url = getBuilder().appendPath("search")
      // Unlike ProductsHandler, this takes ProductFilters directly rather than a Filters wrapper.
      filters?.let { Filters.setQueryParams(url, it) }
      return url.build()
    }
  }
}
