package com.fenneto.app.activities.product

object Actions {
    // Toggles the favorite flag and keeps the favorite count in step with it
    fun favoriteAction(favorited: Boolean): (State) -> State = { prevState ->
        if (prevState.isFavorited != favorited) {
            var favoriteCount = prevState.favoriteCount
            // A null count stays null and only the flag changes. Repeating the current value
            // returns the same state, so the count cannot drift.
            if (favoriteCount != null) {
                favoriteCount = if (favorited) favoriteCount + 1 else favoriteCount - 1
            }
            prevState.copy(isFavorited = favorited, favoriteCount = favoriteCount)
        } else {
            prevState
        }
    }
}
