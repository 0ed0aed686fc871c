/*
 * Possible states of a product, from pending and active through sold, expired or deleted.
 */
package com.fenneto.app.activities.product

enum class ProductState {
    PENDING,
    ACTIVE,
    SOLD,
    BLOCKED,
    EXPIRED,
    DELETED,
    USER_ON_HOLIDAY,
    USER_MIGRATED,
    BEING_PAID
}
