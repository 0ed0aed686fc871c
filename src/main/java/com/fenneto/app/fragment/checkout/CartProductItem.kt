/*
 * Binds one cart product into an `item_cart_product` row for a Groupie list. The row's title,
 * subtitle, price and image come from the product's type and state. A tap on the row opens the
 * product page for single products and product bid groups. The action button shows only on
 * editable plain products, and its taps are pushed to `actionSubject` as the product id paired
 * with its availability. Unavailable products are drawn faded.
 */
package com.fenneto.app.fragment.checkout

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.data.ProductSource
import com.fenneto.app.data.models.cart.ProductModel
import com.fenneto.app.data.models.cart.ProductType
import com.fenneto.app.data.models.cart.isAvailable
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.helpers.UIUtils
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.ProductHandler
import com.fenneto.app.type.ProductState
import com.fenneto.app.view.RoundedTransform
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import io.reactivex.subjects.PublishSubject

class CartProductItem(
    val product: ProductModel,
    val actionSubject: PublishSubject<Pair<String, Boolean>>? = null,
    private val isEditable: Boolean = true
) : Item() {

    /**
     * Groupie matches rows across list updates by this id, which here is the product id parsed as
     * a number.
     */
    override fun getId(): Long = product.id.toLong()

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        if (product.imageUrl.isNotEmpty()) {
            // The image is fitted, center-cropped and given 8dp rounded corners.
            Picasso.get().load(product.imageUrl).fit().centerCrop().transform(RoundedTransform(UIUtils.convertDpToPx(8F))).into(
                viewHolder.containerView.findViewById(R.id.image) as ImageView?
            )
        } else {
            // Rows are recycled, so any pending load is cancelled and the image cleared; otherwise
            // an earlier product's picture could land in this row.
            val imageView = viewHolder.containerView.findViewById(R.id.image) as ImageView?
            imageView?.let { Picasso.get().cancelRequest(it); it.setImageDrawable(null) }
        }
        (viewHolder.containerView.findViewById(R.id.name) as UWTextView).text = when(product.type) {
            ProductType.PRODUCT -> product.name
            ProductType.BUNDLE_BID_GROUP -> UWText.get("bids_bundle")
            ProductType.PRODUCT_BID_GROUP -> UWText.get("cart_bid_title")
        }

        // The subtitle slot holds either the product description or a status message explaining
        // why the item can't be bought.
        val size = when(product.type) {
            ProductType.PRODUCT, ProductType.PRODUCT_BID_GROUP -> {
                // Only ACTIVE shows the description; EXPIRED, DELETED, BLOCKED, SOLD and
                // BEING_PAID each get their own message, and any other state falls back to the
                // blocked message.
                when(product.state) {
                    ProductState.EXPIRED -> UWText.get("cart_product_expired")
                    ProductState.DELETED -> UWText.get("add_product_deleted_err")
                    ProductState.BLOCKED -> UWText.get("cart_product_blocked")
                    ProductState.SOLD -> UWText.get("cart_product_already_sold")
                    ProductState.BEING_PAID -> UWText.get("cart_product_being_paid")
                    ProductState.ACTIVE -> product.description
                    else -> UWText.get("cart_product_blocked")
                }
            }
            // For bundles, the description is passed as the format argument of the product-count
            // text.
            ProductType.BUNDLE_BID_GROUP -> UWText.get("cart_bundle_product_number", *arrayOf(product.description))
        }

        // The listener is reset on every bind, so a recycled row never keeps an earlier product's
        // navigation; bundle rows get a listener that does nothing.
        viewHolder.itemView.setOnClickListener {
            when(product.type) {
                ProductType.PRODUCT_BID_GROUP,
                ProductType.PRODUCT -> {
                    // Navigation needs an Activity, so a click does nothing if the view's context
                    // isn't one.
                    val activity = it.context as? Activity
                    activity?.let { Navigation.navigate(ProductHandler.getUrl(productId = product.id, source = ProductSource.CART), it) }
                }
                else -> {}
            }
        }
        (viewHolder.containerView.findViewById(R.id.size) as UWTextView).text = size

        (viewHolder.containerView.findViewById(R.id.price) as UWTextView).text = MiscHelper.formatPrice(product.price)
        // The action button appears only on editable plain products; when it shows, right padding
        // drops to 0 because the button fills that edge, otherwise 20dp keeps the text off the
        // edge.
        if (isEditable && product.type != ProductType.BUNDLE_BID_GROUP && product.type != ProductType.PRODUCT_BID_GROUP) {
            (viewHolder.containerView.findViewById(R.id.action) as FrameLayout).visibility = View.VISIBLE
            viewHolder.itemView.setPadding(viewHolder.itemView.paddingLeft, viewHolder.itemView.paddingTop, 0, viewHolder.itemView.paddingBottom)
        } else {
            (viewHolder.containerView.findViewById(R.id.action) as FrameLayout).visibility = View.GONE
            viewHolder.itemView.setPadding(viewHolder.itemView.paddingLeft, viewHolder.itemView.paddingTop, UIUtils.convertDpToPx(20F), viewHolder.itemView.paddingBottom)
        }
        // Unavailable products are shown faded
        if (product.isAvailable) {
            (viewHolder.containerView.findViewById(R.id.name) as UWTextView).alpha = 1f
            (viewHolder.containerView.findViewById(R.id.size) as UWTextView).alpha = 1f
            (viewHolder.containerView.findViewById(R.id.price) as UWTextView).alpha = 1f
            (viewHolder.containerView.findViewById(R.id.image) as ImageView).alpha = 1f
        } else {
            (viewHolder.containerView.findViewById(R.id.name) as UWTextView).alpha = .35f
            (viewHolder.containerView.findViewById(R.id.size) as UWTextView).alpha = .35f
            (viewHolder.containerView.findViewById(R.id.price) as UWTextView).alpha = .35f
            (viewHolder.containerView.findViewById(R.id.image) as ImageView).alpha = .35f
        }
        // The subscriber receives the product id and its availability and decides what to do with
        // them.
        if (actionSubject != null)
            (viewHolder.containerView.findViewById(R.id.action) as FrameLayout).setOnClickListener {
                actionSubject.onNext(Pair(product.id, product.isAvailable))
            }
    }

    /**
     * This layout must contain the image, name, size, price and action views cast above.
     */
    override fun getLayout(): Int = R.layout.item_cart_product
}
