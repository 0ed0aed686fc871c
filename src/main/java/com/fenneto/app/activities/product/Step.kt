/*
 * Product screen loading step; InteractionsComponent skips binding during PRODUCT_LOADING.
 */
package com.fenneto.app.activities.product

enum class Step {
    PRODUCT_LOADING,
    PRODUCT_LOADED
}
