/*
 * Holds the immutable paging state for the boards grid, with pages of 30 by default.
 */
package com.fenneto.app.fragment.closet

data class BoardsFragmentState(
    val userId: String,
    val limit: Int = 30, val offset: Int = 0, val fetching: Boolean = false,
    val endReached: Boolean = false, val boardIds: MutableList<String> = mutableListOf()
)
