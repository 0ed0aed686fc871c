/*
 * Search screen state: active filters, the query text (nullable), and whether a search has run.
 */
package com.fenneto.app.activities.search

import com.fenneto.app.activities.feed.Filters

data class State(
    val filters: Filters,
    val query: String?,
    val searched: Boolean = false
)
