/*
 * Builds a grid tile for one product in a Groupie list: photo, formatted price, status overlay,
 * outlet discount and old price, near-you badge, size label and favourite button. The primary
 * constructor takes display-ready values plus a click listener. The other constructors, the
 * companion invoke and the top-level function all feed into it. They either derive values from a
 * Product or map caller-specific argument names, and they supply a listener that opens the product
 * page. bind sets every view on each call, showing and hiding views explicitly because
 * RecyclerView reuses view holders.
 */
package com.fenneto.app.items

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.mikepenz.iconics.view.IconicsImageView
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.activities.product.ProductState
import com.fenneto.app.data.ProductSource
import com.fenneto.app.data.models.legacyapi.ClothingSize
import com.fenneto.app.data.models.legacyapi.Product
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.ProductHandler
import com.fenneto.app.util.Environment
import com.fenneto.app.view.FavoriteButton
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

/**
 * price and preOutletPrice are passed to MiscHelper.formatPrice as they are, and outletDiscount is
 * a whole percentage shown as -N%.
 */
open class ProductItem(
    val productId: String,
    private val image: Uri,
    private val price: Int,
    private val productState: ProductState,
    private val sizeLabel: String?,
    private val inOutlet: Boolean,
    private val isNearYou: Boolean,
    private val preOutletPrice: Int?,
    private val outletDiscount: Int?,
    private val itemClickListener: OnProductClickListener,
) : Item() {

    /**
     * The image path is appended to CDN_URL under /image/product/large/. The price goes through
     * Float and is truncated toward zero, so 12.9 becomes 12. Outlet and near-you data are fixed
     * to off, so these tiles never show a discount or near-you badge.
     */
    constructor(product: Product, source: ProductSource) : this(
        product.id,
        Uri.parse(Environment.CDN_URL + "/image/product/large/" + product.image),
        product.price.toFloat().toInt(),
        product.stateOf(),
        product.sizeLabel,
        inOutlet = false,
        isNearYou = false,
        source = source,
        preOutletPrice = null,
        outletDiscount = null,
    )

    // Clicking opens the product page and records the listing position in the source.
    constructor(
        id: String,
        image: Uri,
        price: Int,
        productState: ProductState,
        sizeLabel: String?,
        inOutlet: Boolean,
        isNearYou: Boolean,
        preOutletPrice: Int?,
        outletDiscount: Int?,
        source: ProductSource,
    ) : this(
        id,
        image,
        price,
        productState,
        sizeLabel,
        inOutlet,
        isNearYou,
        preOutletPrice,
        outletDiscount,
        OnProductClickListener { v, position ->
            if (v.context is Activity) {
                // This is set before ProductHandler.getUrl, so the source passed there already
                // holds the clicked position. The source object is mutated, so items sharing one
                // source keep only the last click.
                source.listingPosition = position
                val url = ProductHandler.getUrl(id, source)
                Navigation.navigate(url, v.context as Activity)
            }
        },
    )

    /**
     * Declared as a fun interface so callers can pass a lambda; position is the adapter position
     * bind received.
     */
    fun interface OnProductClickListener {
        fun onProductClick(v: View, position: Int)
    }

    companion object {
        /**
         * The checks run in order, so a product that is both expired and sold shows EXPIRED. This
         * mapping never yields USER_MIGRATED.
         */
        private fun Product.stateOf(): ProductState {
            return when {
                expired -> ProductState.EXPIRED
                sold -> ProductState.SOLD
                !active -> ProductState.BLOCKED
                else -> ProductState.ACTIVE
            }
        }

        private val Product.sizeLabel
            get():String? {
                // A clothing size takes precedence over a shoe size when both are set.
                if (this.size != ClothingSize.UNSPECIFIED) {
                    return this.size.toString()
                }

                // A null or empty shoe_size gives null, which leaves the size text blank.
                return this.shoe_size?.takeIf { it.isNotEmpty() }?.toString()
            }

        // The listing constructor under the argument names of the closet (ProductsFragment).
        operator fun invoke(productId: String, imageUrl: Uri, price: Int, state: ProductState, Size: String?, isDiscount: Boolean,
                            isBuyerPickup: Boolean, originalPrice: Int?, discountPrecentage: Int?, source: ProductSource) =
            ProductItem(id = productId, image = imageUrl, price = price, productState = state, sizeLabel = Size, inOutlet = isDiscount,
                isNearYou = isBuyerPickup, preOutletPrice = originalPrice, outletDiscount = discountPrecentage, source = source)

    }


    override fun bind(vh: GroupieViewHolder, position: Int) {
        Picasso.get()
            .load(image)
            .fit()
            .centerCrop()
            .into(vh.containerView.findViewById<ImageView>(R.id.imageView))

        vh.containerView.findViewById<UWTextView>(R.id.price).text =
            MiscHelper.formatPrice(price)

        // The status view is made visible first because a recycled holder may still have it GONE
        // from an earlier product. ACTIVE and any unlisted state hide it again in the else branch.
        vh.containerView.findViewById<UWTextView>(R.id.status).visibility = View.VISIBLE
        when(productState) {
            ProductState.SOLD       -> vh.containerView.findViewById<UWTextView>(R.id.status).setKey("product_sold")
            ProductState.BLOCKED    -> vh.containerView.findViewById<UWTextView>(R.id.status).setKey("product_blocked")
            ProductState.EXPIRED    -> vh.containerView.findViewById<UWTextView>(R.id.status).setKey("product_expired")
            ProductState.USER_MIGRATED   -> vh.containerView.findViewById<UWTextView>(R.id.status).setKey("sh_user_product_mgr_overlay")
            else -> vh.containerView.findViewById<UWTextView>(R.id.status).visibility = View.GONE
        }

        // The safe calls skip views the layout lacks. The alpha is (256 × 0.75) = 192 out of 255,
        // about 75% opaque.
        vh.containerView.findViewById<UWTextView>(R.id.nearYou)?.apply {
            setBackgroundColor(
                ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(vh.itemView.context, R.color.uw_background_primary),
                    (256f * .75f).toInt()
                )
            )
        }

        // When inOutlet is true, outletDiscount and preOutletPrice must be non-null, or the !!
        // below throws.
        if (inOutlet) {
            vh.containerView.findViewById<UWTextView>(R.id.discount)?.visibility = View.VISIBLE
            // %% yields a literal percent sign, so a discount of 30 shows "-30%".
            vh.containerView.findViewById<UWTextView>(R.id.discount)?.text = String.format("-%d%%", outletDiscount!!)

            vh.containerView.findViewById<UWTextView>(R.id.oldPrice)?.visibility = View.VISIBLE
            vh.containerView.findViewById<UWTextView>(R.id.oldPrice)?.text =
                MiscHelper.formatPrice(preOutletPrice!!)

            vh.containerView.findViewById<UWTextView>(R.id.price).apply {
                setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.uw_red))
            }
        } else {
            // These resets undo the outlet styling a recycled holder may carry from an earlier
            // outlet product.
            vh.containerView.findViewById<UWTextView>(R.id.discount)?.visibility = View.GONE
            vh.containerView.findViewById<UWTextView>(R.id.oldPrice)?.visibility = View.GONE

            vh.containerView.findViewById<UWTextView>(R.id.price).apply {
                setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.uw_label_primary))
            }
        }

        vh.containerView.findViewById<UWTextView>(R.id.nearYou)?.visibility = if(isNearYou) View.VISIBLE else View.GONE

        // A null label clears any text left by a previous binding.
        vh.containerView.findViewById<UWTextView>(R.id.size).text = sizeLabel

        // The listener is replaced on each bind and forwards the position from that bind.
        vh.itemView.setOnClickListener { v ->
            itemClickListener.onProductClick(v, position)
        }

        // This runs on every bind so a reused favourite icon is tied to this productId.
        FavoriteButton.makeIconFavouriteButton(vh.containerView.findViewById<IconicsImageView>(R.id.favorite), productId, null, null)
    }

    /**
     * Integer division: with 4 columns each tile takes 2, two per row, and with 3 columns each
     * tile takes 1.
     */
    override fun getSpanSize(spanCount: Int, position: Int) = spanCount / 2

    override fun getLayout() = R.layout.product_item
}

// The listing constructor under the argument names of the feed (FeedActivity); isMarkedDown is a Number so that
// the signature differs from the constructor's.
fun ProductItem(id: String, url: Uri, amount: Int, state: ProductState, size: String?, isNearby: Boolean,
                isOutletProduct: Boolean, isMarkedDown: Number?, discountPercentage: Int?, source: ProductSource) =
    ProductItem(id = id, image = url, price = amount, productState = state, sizeLabel = size, inOutlet = isOutletProduct,
        isNearYou = isNearby, preOutletPrice = isMarkedDown?.toInt(), outletDiscount = discountPercentage, source = source)
