/*
 * Product category pairing an identifier with its display title.
 */
package com.fenneto.app.activities.product

data class Category(
        val id: String,
        val title: String
)
