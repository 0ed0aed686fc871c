/*
 * Opens the product screen for a product link and builds such links; the product id comes from the
 * handler's constructor, and an optional ProductSource travels in a query parameter as Gson JSON,
 * which getUrl writes and getIntent reads back.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.fenneto.app.activities.product.ProductActivity
import com.fenneto.app.data.ProductSource
import com.fenneto.app.data.services.RestService
import com.fenneto.app.navigation.BasePathHandler

import java.io.Serializable

class ProductHandler(val productId: String) : BasePathHandler() {

  override fun getIntent(context: Context, url: Uri): Intent? {
    val intent = Intent(context, ProductActivity::class.java)
    intent.putExtra("productId", productId)

    // The product source is carried as JSON in a query parameter
    val sourceQueryParam = url.getQueryParameter(SOURCE_QUERY_PARAM)
    if (sourceQueryParam != null) {
      // Parsing uses the same Gson instance that getUrl uses to serialise, so the two must stay in
      // step; a null parse result adds no source extra.
      val source = RestService.getDefaultGson().fromJson(sourceQueryParam, ProductSource::class.java)
      source?.let { intent.putExtra("source", it as Serializable) }
    }

    return intent
  }

  companion object {
    fun getUrl(productId: String, source: ProductSource? = null): Uri {
      val url = getBuilder()
              .appendPath("product")
              .appendPath(productId)
      source?.let {
        url.appendQueryParameter(SOURCE_QUERY_PARAM, RestService.getDefaultGson().toJson(source))
      }
      return url.build()
    }

    private const val SOURCE_QUERY_PARAM = "uw_android_source"
  }
}
