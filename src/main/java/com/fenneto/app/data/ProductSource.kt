/*
 * Enumerates where a product was opened from, each constant carrying a fixed label string plus
 * mutable tracking fields.
 */
package com.fenneto.app.data

import java.io.Serializable

enum class ProductSource(val label: String) : Serializable {
    CART("PaymentScreen"),
    CLOSET("Closet"),
    CLOSET_FAVORITES("ClosetFavorites"),
    BOARD("Board"),
    PRODUCT_CLOSET("ProductCloset"),
    PRODUCT_RECOMMENDED("ProductRecommended"),
    RFY_FEED("RFYFeed"),
    PRICE_FEED("PriceFeed"),
    DATE_FEED("DateFeed"),
    VIEWS_FEED("ViewsFeed"),
    PUSH("Push"),
    NOTIFICATION("Notification"),
    DIRECT("Direct"),
    ORDER("Order"),
    TODO("Todo"),
    BUNDLE("Bundle"),
    BID("Bid"),
    UNKNOWN("Unknown");

    /**
     * Enum constants are single shared instances, so these fields keep the last value set for that
     * source app-wide; Java serializes enums by name only, so they are not carried along.
     */
    var listingPosition: Int? = null

    var browseEventId: String? = null

    var sourceVariantId: String? = null
}
