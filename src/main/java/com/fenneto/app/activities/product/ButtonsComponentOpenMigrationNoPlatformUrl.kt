/*
 * Click listener navigating to the migration screen URL; the view's context must be an Activity.
 */
package com.fenneto.app.activities.product

import android.app.Activity
import android.view.View
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.MigrationHandler

internal object ButtonsComponentOpenMigrationNoPlatformUrl : View.OnClickListener {
  override fun onClick(v: View) {
    Navigation.navigate(MigrationHandler.url, v.context as Activity)
  }
}
