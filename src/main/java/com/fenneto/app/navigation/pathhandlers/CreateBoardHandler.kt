/*
 * Opens the create-board fragment in the home activity, with the product id carried as a query
 * parameter rather than a path segment.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import com.fenneto.app.navigation.BasePathHandler
import com.fenneto.app.navigation.FragmentFactory

class CreateBoardHandler : BasePathHandler() {
    override fun getIntent(context: Context, url: Uri): Intent {
        return getHomeActivityIntent(
            context,
            FragmentFactory.CREATE_BOARD,
            bundleOf("productId" to url.getQueryParameter("product_id"))
        )
    }

    companion object {
        /**
         * Id 42 gives create-board?product_id=42.
         */
        fun getUrl(productId: String) = builder
            .appendPath("create-board")
            .appendQueryParameter("product_id", productId)
            .build()
    }
}
