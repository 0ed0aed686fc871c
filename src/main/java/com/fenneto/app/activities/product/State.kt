/*
 * Holds the product screen's state as a single immutable value, which a data class lets callers
 * compare and change with copy().
 */
package com.fenneto.app.activities.product

import android.net.Uri
import com.fenneto.app.components.Badge
import com.fenneto.app.components.Closet
import com.fenneto.app.data.ProductSource
import com.fenneto.app.data.models.legacyapi.Product
import com.fenneto.app.data.models.legacyapi.ProductMessage
import com.fenneto.app.data.models.legacyapi.User

/**
 * Only productId and source must be given, and source may itself be null. Every other field has a
 * default: step starts at PRODUCT_LOADING and most detail fields start null, so a State built from
 * those two values carries no product data. A null price means no value, unlike a price of 0.
 * biddingEnabled and viewerIsSeller are nullable Booleans, so null here differs from false. The
 * other flags default to false, and colorLabels defaults to an empty list rather than null.
 */
data class State(
	val productId: String,
	val source: ProductSource?,
	val step: Step = Step.PRODUCT_LOADING,
	val isFavorited: Boolean = false,
	val hideClosetTab: Boolean = false,
	val brand: String? = null,
	val badge: Badge? = null,
	val images: List<Uri>? = null,
	val enlargedImages: List<Uri>? = null,
	val price: Int? = null,
	val originalPrice: Int? = null,
	val biddingEnabled: Boolean? = null,
	val highestBid: Int? = null,
	val minimumBid: Int? = null,
	val seller: User? = null,
	val sellerBadge: Badge? = null,
	val blockReason: String? = null,
	val viewCount: Int? = null,
	val favoriteCount: Int? = null,
	val productState: ProductState? = null,
	val viewerIsSeller: Boolean? = null,
	val sizeLabel: String? = null,
	val category: Category? = null,
	val subcategory: Category? = null,
	val condition: Product.Condition? = null,
	val tags: List<String>? = null,
	val favoriteProfilePictures: List<Uri>? = null,
	val parcels: List<Parcel>? = null,
	val inCart: Boolean = false,
	val closet: Closet? = null,
	val relatedProducts: ArrayList<Product>? = null,
	val closetProducts: List<Product>? = null,
	val description: String? = null,
	val isInOutlet: Boolean = false,
	val preOutletPrice: Int? = null,
	val outletDiscount: Int? = null,
	val buyerPickup: BuyerPickup? = null,
	val imageHeight: Int? = null,
	val departmentLabel: String? = null,
	val colorLabels: List<String> = emptyList(),
	val comments: List<ProductMessage>? = null,
	val migratedPlatformUrl: Uri? = null,
	val isOwnProduct: Boolean = false,
	val productBadge: Badge? = null,
) {

}
