/*
 * Holds when the confirmed outlet starts, read by the confirmation screen.
 */
package com.fenneto.app.fragment.addtooutlet

import org.joda.time.DateTime

data class ConfirmedState(
        val outletStartsOn: DateTime
)
