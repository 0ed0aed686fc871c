/*
 * Routes a saved-searches link to SavedSearchesActivity without reading anything from the link,
 * and builds that link by appending "saved-searches" to the base builder.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.fenneto.app.activities.savedsearch.SavedSearchesActivity
import com.fenneto.app.navigation.BasePathHandler

class SavedSearchesHandler : BasePathHandler() {

  override fun getIntent(context: Context, url: Uri): Intent? {
    return Intent(context, SavedSearchesActivity::class.java)
  }

  companion object {
    fun getUrl(): Uri {
      return getBuilder().appendPath("saved-searches").build()
    }
  }
}
