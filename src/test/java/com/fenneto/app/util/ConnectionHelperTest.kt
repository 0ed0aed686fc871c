/*
 * Checks ConnectionHelper.isNetworkAvailable against Robolectric's shadow ConnectivityManager.
 * First wifi and mobile are both set disconnected, which must give false. Then only mobile is
 * switched to connected, which must give true. The network states are built by network() through
 * ShadowNetworkInfo rather than read from the system.
 */
package com.fenneto.app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

/** LaunchActivity offers only "Close" when ConnectionHelper finds no connected wifi or mobile network. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConnectionHelperTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Builds a NetworkInfo of the given type whose detailed state and state are both CONNECTED or
     * both DISCONNECTED. Subtype 0 and isAvailable true stay the same in both cases, so only the
     * connected flag separates them.
     */
    private fun network(type: Int, connected: Boolean): NetworkInfo = ShadowNetworkInfo.newInstance(
            if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            type, 0, true, if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED)

    @Test
    fun networkIsAvailableOnlyWhenWifiOrMobileIsConnected() {
        // Even with the plain Application named in @Config, the context reports the app's package
        // name.
        assertEquals("com.fenneto.app", context.packageName)
        val shadow = shadowOf(manager)
        shadow.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false))
        shadow.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false))
        assertFalse(ConnectionHelper.isNetworkAvailable(context))

        // Wifi stays disconnected here, so one connected type is enough to give true.
        shadow.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true))
        assertTrue(ConnectionHelper.isNetworkAvailable(context))
    }
}
