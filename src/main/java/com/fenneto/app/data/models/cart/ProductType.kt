/*
 * Kinds of cart entry. ProductModel parcels them by name, so renaming a constant breaks reading.
 */
package com.fenneto.app.data.models.cart

enum class ProductType {
    PRODUCT,
    PRODUCT_BID_GROUP,
    BUNDLE_BID_GROUP
}
