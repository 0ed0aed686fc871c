/*
 * Opens the product editor fragment in the home activity, passing the product id from the
 * constructor as its productId argument.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import com.fenneto.app.navigation.BasePathHandler
import com.fenneto.app.navigation.FragmentFactory

class EditProductHandler(private val productId: String) : BasePathHandler() {
    override fun getIntent(context: Context, url: Uri): Intent {
        return getHomeActivityIntent(
            context,
            FragmentFactory.EDIT_PRODUCT,
            bundleOf("productId" to productId)
        )
    }

    companion object {
        /**
         * Id 42 gives edit-product/42. getIntent uses the constructor id rather than reading this
         * segment from url.
         */
        fun getUrl(productId: String) = builder.appendPath("edit-product").appendPath(productId).build()
    }
}
