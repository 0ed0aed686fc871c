/*
 * Shared contract for search product rows, exposing the query each row stands for.
 */
package com.fenneto.app.activities.search

interface ProductItem {
    val query: String
}
