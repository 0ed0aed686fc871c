/*
 * Immutable paging state: owner id, next-page cursor, in-flight and end flags, listed ids.
 */
package com.fenneto.app.fragment.closet

data class ProductsFragmentState (
    val userId: String,
    val after: String? = null,
    val fetching: Boolean = false,
    val endReached: Boolean  = false,
    val productIds: List<String> = mutableListOf()
)
