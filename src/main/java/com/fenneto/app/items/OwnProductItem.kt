/*
 * Renders a product card owned by the current user, reusing the base product binding and turning
 * its favorite icon into an options menu when the listing is ACTIVE, EXPIRED or USER_ON_HOLIDAY.
 * Tapping the icon opens a list dialog offering reactivate (expired items only), edit and remove.
 * Reactivate and edit navigate by URL built from the product id. Remove asks for confirmation,
 * calls the delete endpoint and, on success, shows a toast and emits on the shared publishSubject
 * so whoever subscribes can react to the deletion.
 */
package com.fenneto.app.items

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.view.IconicsImageView
import com.fenneto.app.R
import com.fenneto.app.activities.product.ProductState
import com.fenneto.app.data.ProductSource
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.EditProductHandler
import com.fenneto.app.navigation.pathhandlers.ReactivateProductsHandler
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import io.reactivex.subjects.PublishSubject

class OwnProductItem(
    private val publishSubject: PublishSubject<Unit>,
    private val isExpired: Boolean,
    productId: String,
    imageUrl: Uri,
    price: Int,
    private val state: ProductState,
    Size: String?,
    isDiscount: Boolean,
    originalPrice: Int?,
    discountPrecentage: Int?,
    source: ProductSource
) : ProductItem(productId, imageUrl, price, state, Size, isDiscount, false, originalPrice, discountPrecentage, source) {

    /**
     * The parent binding runs first so the shared product layout is filled before the favorite
     * view is repurposed.
     */
    override fun bind(vh: GroupieViewHolder, position: Int) {
        super.bind(vh, position)

        // For any other state the menu icon is not offered and the view is hidden in the else
        // branch.
        val showEditRemoveIcon = listOf(ProductState.ACTIVE, ProductState.EXPIRED, ProductState.USER_ON_HOLIDAY)
            .contains(state)

        if (showEditRemoveIcon) {
            // The heart icon is replaced by a vertical ellipsis to signal a menu rather than a
            // favorite toggle.
            vh.containerView.findViewById<IconicsImageView>(R.id.favorite).icon?.icon(FontAwesome.Icon.faw_ellipsis_v)
            // setOnClickListener replaces any earlier listener, so rebinding a recycled view does
            // not stack handlers.
            vh.containerView.findViewById<IconicsImageView>(R.id.favorite).setOnClickListener { v ->
                val options = arrayOf(UWText.get("gen_edit"), UWText.get("closet_remove_product"))
                // Reactivate is prepended so that, for expired items, positions 0, 1 and 2 map
                // directly to reactivate, edit and remove.
                val optionsWithExpTxt = arrayOf(UWText.get("reactivation_reactivate"), *options)

                MaterialDialog(v.context)
                    .listItems(
                        items = if (isExpired) optionsWithExpTxt.asList() else options.asList()
                    ) { _, i, _ ->
                        (v.context as? Activity)?.let { activity ->
                            // Without the reactivate option the list starts at "edit"
                            val item = if (isExpired) i else i + 1
                            // Example: a non-expired item shows only edit and remove, so tapping
                            // remove gives i = 1, which becomes item 2 and opens the delete
                            // confirmation.
                            when (item) {
                                0 -> Navigation.navigate(ReactivateProductsHandler.getUrl(productId), activity)
                                1 -> Navigation.navigate(EditProductHandler.getUrl(productId), activity)
                                2 -> MaterialDialog(activity)
                                    .message(text = UWText.get("closet_delete_product_q"))
                                    .negativeButton(text = UWText.get("gen_no"))
                                    .positiveButton(text = UWText.get("gen_yes")) {
                                        // The delete request is enqueued asynchronously; the toast
                                        // and emission below happen only in success.
                                        RestService.getUWEndPoint().deleteProduct(productId).enqueue(object : UWCallback<BaseModel>() {
                                            override fun success(response: BaseModel?) {
                                                if (v.context != null) {
                                                    Toast.makeText(v.context, UWText.get("closet_product_deleted"), Toast.LENGTH_SHORT).show()
                                                    // The emission carries no data; it only signals that
                                                    // a product was deleted.
                                                    publishSubject.onNext(Unit)
                                                }
                                            }
                                        })
                                    }
                                    .show()
                            }
                        }
                    }
                    .show()
            }
        } else {
            vh.containerView.findViewById<IconicsImageView>(R.id.favorite).visibility = View.GONE
        }
    }
}
