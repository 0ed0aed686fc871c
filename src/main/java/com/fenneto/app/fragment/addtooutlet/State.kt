/*
 * Shared screen state: loaded products, selected product ids, and fetching, end-reached and
 * loading flags.
 */
package com.fenneto.app.fragment.addtooutlet

data class State(
    val fetching: Boolean = false,
    val endReached: Boolean = false,
    val after: String? = null,
    val products: MutableList<Product> = ArrayList(),
    val selection: MutableList<String> = ArrayList(),
    val loading: Boolean = false
)
