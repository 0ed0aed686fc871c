/*
 * Decides when to prompt for an app rating, using a favorite counter and a rated flag kept in
 * shared preferences, with one lazily created instance reached through getInstance.
 */
package com.fenneto.app.rating

import android.content.SharedPreferences

import com.fenneto.app.Application

class RatingManager private constructor() {

    private val sharedPref = Application.getSharedPreferences()

    private fun addToFavoriteCounts() {
        val totalFav = getTotalFavorite() + 1
        sharedPref.edit().putInt("FAVCOUNT", totalFav).apply()
    }

    private fun getTotalFavorite(): Int = sharedPref.getInt("FAVCOUNT", 1)

    /**
     * From -10, seventeen incrementing calls pass before the count is back at 7.
     */
    fun resetRating() = sharedPref.edit().putInt("FAVCOUNT", -10).apply()

    val isRatedAlready: Boolean get() = sharedPref.getBoolean("isRated", false)

    fun setUserAsRated() = sharedPref.edit().putBoolean("isRated", true).apply()

    /**
     * The callback fires once the count reaches 7 and the user has not rated, and otherwise the
     * count goes up by one. Starting from the default of 1, six calls raise it to 7 and the
     * seventh fires. Firing leaves the count as it is, so later calls fire too.
     */
    fun checkIfItsTimeToShowRating(callback: () -> Unit) {

        if (!isRatedAlready && getTotalFavorite() >= 7)
            callback()
        else
            addToFavoriteCounts()
    }

    companion object {

        fun getInstance(): RatingManager = HOLDER.INSTANCE
    }

    private object HOLDER {
        val INSTANCE = RatingManager()
    }
}
