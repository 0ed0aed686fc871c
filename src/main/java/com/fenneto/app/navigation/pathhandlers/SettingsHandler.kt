/*
 * Routes settings links to the home screen on a settings fragment chosen by the handler's tab
 * string; getUrl can add a Tab's path as an extra segment.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.fenneto.app.navigation.BasePathHandler
import com.fenneto.app.navigation.FragmentFactory

class SettingsHandler(private val tab: String?) : BasePathHandler() {
  enum class Tab(val path: String) {
    DELIVERY_OPTIONS("delivery-options"),
    VERIFY_IDENTITY("verify-identity"),
    ADDRESSES("addresses")
  }

  override fun getIntent(context: Context, url: Uri): Intent? {
    // The tab is matched against each Tab's path, not its name, so "delivery-options" matches but
    // "DELIVERY_OPTIONS" goes to the plain settings fragment, as does null.
    return when (tab) {
      Tab.DELIVERY_OPTIONS.path -> getHomeActivityIntent(context, FragmentFactory.DELIVERY_OPTIONS)
      Tab.VERIFY_IDENTITY.path -> getHomeActivityIntent(context, FragmentFactory.VERIFY_IDENTITY)
      Tab.ADDRESSES.path -> getHomeActivityIntent(context, FragmentFactory.ADDRESSES)
      else -> getHomeActivityIntent(context, FragmentFactory.SETTINGS)
    }
  }

  companion object {
    fun getUrl(tab: Tab? = null): Uri {
      val uri = getBuilder().appendPath("settings")
      tab?.let { uri.appendPath(it.path) }
      return uri.build()
    }
  }
}
