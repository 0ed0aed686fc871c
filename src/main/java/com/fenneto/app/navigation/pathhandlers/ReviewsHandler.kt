/*
 * Routes a reviews link to the home screen's reviews fragment for the user id given to the
 * handler, and builds links with that id as the last path segment.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.os.bundleOf

import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.navigation.BasePathHandler
import com.fenneto.app.navigation.FragmentFactory

class ReviewsHandler(val userId: String) : BasePathHandler() {

  override fun getIntent(context: Context, url: Uri): Intent? {
    return getHomeActivityIntent(context, FragmentFactory.REVIEWS, bundleOf("userId" to userId))
  }

  companion object {
    fun getUrl(userId: String? = null): Uri {
      // A null userId falls back to UserProvider.mCurrentUserId.
      return getBuilder().appendPath("reviews").appendPath(userId ?: UserProvider.mCurrentUserId).build()
    }
  }
}
