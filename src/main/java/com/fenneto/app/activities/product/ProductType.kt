/*
 * Categories a product can belong to: clothing, shoes or accessory.
 */
package com.fenneto.app.activities.product

enum class ProductType {
    CLOTHING, SHOES, ACCESSORY
}
