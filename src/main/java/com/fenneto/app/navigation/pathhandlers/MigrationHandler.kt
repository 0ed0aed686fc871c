/*
 * Routes a migration link to MigrationLoadingActivity, ignoring anything else in the link, and
 * builds that link by appending one "migration" segment to the base builder.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.fenneto.app.migration.MigrationLoadingActivity
import com.fenneto.app.navigation.BasePathHandler

class MigrationHandler : BasePathHandler() {

  override fun getIntent(context: Context, url: Uri): Intent? {
    return Intent(context, MigrationLoadingActivity::class.java)
  }

  companion object {
    val url: Uri
      get() = getBuilder()
            .appendPath("migration")
            .build()
  }
}
