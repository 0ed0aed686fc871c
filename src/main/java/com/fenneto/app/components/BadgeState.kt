/*
 * Wraps an optional badge; the default null means no badge.
 */
package com.fenneto.app.components

data class BadgeState(
        val badge: Badge? = null
)
