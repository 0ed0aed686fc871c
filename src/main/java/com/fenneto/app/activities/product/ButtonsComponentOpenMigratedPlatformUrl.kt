/*
 * Opens the state's migrated platform URL in whichever app handles ACTION_VIEW for it.
 */
package com.fenneto.app.activities.product

import android.content.Intent
import android.view.View

internal class ButtonsComponentOpenMigratedPlatformUrl(private val state: State) : View.OnClickListener {
  override fun onClick(v: View) {
    v.context.startActivity(Intent(Intent.ACTION_VIEW, state.migratedPlatformUrl))
  }
}
