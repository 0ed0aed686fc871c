/*
 * Converts dp to whole pixels, rounding, using the system display density.
 */
package com.fenneto.app.helpers

import android.content.res.Resources

object UIUtils {
    fun convertDpToPx(dp: Number): Int = Math.round(dp.toFloat() * Resources.getSystem().displayMetrics.density)
}
