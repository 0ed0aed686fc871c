/*
 * Pickup option for the buyer: a distance and a display label.
 */
package com.fenneto.app.activities.product

data class BuyerPickup(
        val distance: Double,
        val label: String
)
