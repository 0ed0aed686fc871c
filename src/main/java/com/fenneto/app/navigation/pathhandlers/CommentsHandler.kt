/*
 * Shows a product's comments as the comments fragment in the home activity. The productId argument
 * comes from the constructor, not from the URL.
 */
package com.fenneto.app.navigation.pathhandlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import com.fenneto.app.activities.product.ProductActivity
import com.fenneto.app.fragment.ProductCommentsFragment
import com.fenneto.app.navigation.BasePathHandler
import com.fenneto.app.navigation.FragmentFactory

class CommentsHandler(val productId: String) : BasePathHandler() {
    override fun getIntent(context: Context, url: Uri): Intent {
        return getHomeActivityIntent(
            context,
            FragmentFactory.COMMENTS,
            bundleOf("productId" to productId)
        ).apply {
            // The FROM_PRODUCT extra is set to true only when the caller's context is a
            // ProductActivity. From any other context the extra is left unset.
            if (context is ProductActivity) {
                putExtra(ProductCommentsFragment.FROM_PRODUCT, true)
            }
        }
    }

    companion object {
        /**
         * Comments are nested under the product path, so id 42 gives product/42/comments.
         */
        fun getUrl(productId: String) =
            builder
                .appendPath("product")
                .appendPath(productId)
                .appendPath("comments")
                .build()
    }
}
