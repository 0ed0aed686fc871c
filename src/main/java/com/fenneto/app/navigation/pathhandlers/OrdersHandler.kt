/*
 * Routes orders links to the home screen on the bought or sold orders fragment, chosen by the tab
 * string the handler was created with; getUrl can add a tab as an optional lowercase path segment.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.fenneto.app.navigation.BasePathHandler
import com.fenneto.app.navigation.FragmentFactory

class OrdersHandler(val tab: String?) : BasePathHandler() {
  enum class Tab {
    BOUGHT, SOLD
  }

  override fun getIntent(context: Context, url: Uri): Intent? {
    // Unknown or missing tab falls back to the bought orders
    val tab = Tab.values().find { it.name == tab?.toUpperCase() } ?: Tab.BOUGHT
    // For example, a tab of "Sold" uppercases to "SOLD" and picks ORDERS_SOLD.
    val factory = when (tab) {
      Tab.BOUGHT -> FragmentFactory.ORDERS_BOUGHT
      Tab.SOLD -> FragmentFactory.ORDERS_SOLD
    }
    return getHomeActivityIntent(context, factory, null)
  }

  companion object {
    fun getUrl(tab: Tab? = null): Uri {
      val url = getBuilder()
              .appendPath("orders")
      // The name is lowercased here, and getIntent uppercases before comparing, so either case
      // matches.
      tab?.let { url.appendPath(it.name.toLowerCase()) }
      return url.build()
    }
  }
}
