/*
 * Builds links to the filter screen and opens that screen for them; getUrl writes the given
 * filters into the link's query, but getIntent does not read the link and starts
 * ReactFilterActivity with no extras.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.fenneto.app.activities.feed.Filters
import com.fenneto.app.navigation.BasePathHandler
import com.fenneto.app.reactnative.activity.ReactFilterActivity
import com.fenneto.app.type.ProductFilters

class FiltersHandler : BasePathHandler() {

  override fun getIntent(context: Context, url: Uri): Intent? {
    return Intent(context, ReactFilterActivity::class.java)
  }

  companion object {
    fun getUrl(filters: ProductFilters): Uri {
      val url = getBuilder().appendPath("filters")
      Filters.setQueryParams(url, filters)
      return url.build()
    }
  }
}
