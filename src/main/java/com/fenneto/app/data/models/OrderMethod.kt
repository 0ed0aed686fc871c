/*
 * Maps product sort orders to lookup keys and GraphQL ProductsOrder values. It parses them either
 * from an order field and direction pair or from a constant name.
 */
package com.fenneto.app.data.models

import com.fenneto.app.type.ProductsOrder

enum class OrderMethod(
    val key: String,
    val graphql: ProductsOrder
) {
    RECOMMENDED_FOR_YOU("products_recommended", ProductsOrder.RECOMMENDED),
    NEWEST("products_date_added_desc", ProductsOrder.NEWEST),
    MOST_VIEWED("products_views_desc", ProductsOrder.MOST_VIEWED),
    CHEAPEST("products_price_asc", ProductsOrder.CHEAPEST),
    MOST_EXPENSIVE("products_price_desc", ProductsOrder.MOST_EXPENSIVE);

    companion object {
        /**
         * Both fields compare case-insensitively, and "feed" gives RECOMMENDED_FOR_YOU whatever
         * the direction. Every other match needs a direction: ("PRICE", "Asc") gives CHEAPEST,
         * while ("price", null) or ("views", "asc") give null.
         */
        fun fromStringPair(orderBy: String, orderDirection: String?): OrderMethod? {
            if (orderBy.equals("feed", ignoreCase = true))
                return RECOMMENDED_FOR_YOU
            if (orderBy.equals("date_added", ignoreCase = true) && orderDirection.equals("desc", ignoreCase = true))
                return NEWEST
            if (orderBy.equals("views", ignoreCase = true) && orderDirection.equals("desc", ignoreCase = true))
                return MOST_VIEWED
            if (orderBy.equals("price", ignoreCase = true) && orderDirection.equals("asc", ignoreCase = true))
                return CHEAPEST
            return if (orderBy.equals("price", ignoreCase = true) && orderDirection.equals("desc", ignoreCase = true))
                MOST_EXPENSIVE
            else
                null
        }

        /**
         * Upper-cases the input, so "newest" gives NEWEST; anything else gives null.
         */
        fun fromString(input: String): OrderMethod? {
            for (sortMode in values()) {
                if (sortMode.name == input.toUpperCase()) {
                    return sortMode
                }
            }
            return null
        }
    }
}
