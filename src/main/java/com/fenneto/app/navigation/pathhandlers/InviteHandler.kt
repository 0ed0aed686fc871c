/*
 * Routes an invite link to the home screen with the invite fragment, and builds that link from the
 * shared base builder.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.fenneto.app.navigation.BasePathHandler
import com.fenneto.app.navigation.FragmentFactory

class InviteHandler : BasePathHandler() {

  override fun getIntent(context: Context, url: Uri): Intent? {
    return getHomeActivityIntent(context, FragmentFactory.INVITE)
  }

  companion object {
    /**
     * This is a computed getter, so each read builds a fresh Uri.
     */
    val url: Uri
      get() = getBuilder()
            .appendPath("invite")
            .build()
  }
}
