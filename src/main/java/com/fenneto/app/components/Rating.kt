/*
 * Pairs a Double rating with an Int count named ratings.
 */
package com.fenneto.app.components

data class Rating(val rating:Double, val ratings: Int)
