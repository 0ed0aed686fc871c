package com.fenneto.app.helpers

import android.content.res.Resources

fun dpToPx(dp: Number): Float = dp.toFloat() * Resources.getSystem().displayMetrics.density

@JvmName("numberDpToPx")
fun Number.dpToPx(): Float = dpToPx(this)

// Dp to whole pixels, for paddings and sizes
fun Int.toDp(): Int = Math.round(dpToPx(this))
