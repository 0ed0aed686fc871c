/*
 * Routes a reactivate-products link to the home screen's reactivate-products fragment; getUrl puts
 * the product id in the product_id query parameter, which getIntent reads back as productId.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.os.bundleOf

import com.fenneto.app.navigation.BasePathHandler
import com.fenneto.app.navigation.FragmentFactory

class ReactivateProductsHandler : BasePathHandler() {

  override fun getIntent(context: Context, url: Uri): Intent? {
    // If the link has no product_id parameter, null is stored under productId.
    return getHomeActivityIntent(context, FragmentFactory.REACTIVATE_PRODUCTS, bundleOf("productId" to url.getQueryParameter("product_id")))
  }

  companion object {
    fun getUrl(productID: String): Uri {
      return getBuilder()
              .appendPath("reactivate-products")
              .appendQueryParameter("product_id", productID)
              .build()
    }
  }
}
