package com.fenneto.app.refactor.utils

import android.util.Log

import com.fenneto.app.BuildConfig

// Debug logging of the MVI layer; debug messages are built and written only in debug builds
object LogUtils {
    private const val TAG = "UW"

    fun d(message: String) {
        if (BuildConfig.DEBUG) Log.d(TAG, message)
    }

    fun d(message: () -> String) {
        if (BuildConfig.DEBUG) Log.d(TAG, message())
    }

    fun e(message: String, throwable: Throwable) {
        Log.e(TAG, message, throwable)
    }
}
