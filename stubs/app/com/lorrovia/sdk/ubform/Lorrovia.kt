// Stand-in for the Lorrovia survey SDK (com.lorrovia.sdk.ubform): starts at once and never shows a survey.
package com.lorrovia.sdk.ubform

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpClient

object Lorrovia {
    fun initialize(context: Context, apiKey: String, httpClient: LorroviaHttpClient? = null, readyCallback: LorroviaReadyCallback? = null) {
        Handler(Looper.getMainLooper()).post { readyCallback?.onLorroviaInitialized() }
    }

    fun setDebugEnabled(enabled: Boolean) {}

    fun updateFragmentManager(fragmentManager: FragmentManager) {}

    fun sendEvent(context: Context, event: String) {}

    fun setCustomVariables(customVariables: Map<String, Any>) {}

    fun resetCampaignData(context: Context, callback: (() -> Unit)?) {}
}
