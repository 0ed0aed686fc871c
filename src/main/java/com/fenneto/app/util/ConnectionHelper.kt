/*
 * Reports whether any Wi-Fi or mobile network is both connected and available by scanning every
 * network the ConnectivityManager lists. Other network types never affect the result.
 */
package com.fenneto.app.util

import android.content.Context
import android.net.ConnectivityManager

object ConnectionHelper {
    fun isNetworkAvailable(context: Context): Boolean {
        var haveConnectedWifi = false
        var haveConnectedMobile = false

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.allNetworkInfo
        // A null list is treated as empty, so the result is false.
        for (ni in netInfo.orEmpty()) {
            if (ni.type == ConnectivityManager.TYPE_WIFI)
                if (ni.isConnected && ni.isAvailable) {
                    haveConnectedWifi = true
                }
            if (ni.type == ConnectivityManager.TYPE_MOBILE)
                if (ni.isConnected && ni.isAvailable)
                    haveConnectedMobile = true
        }
        return haveConnectedWifi || haveConnectedMobile
    }
}
