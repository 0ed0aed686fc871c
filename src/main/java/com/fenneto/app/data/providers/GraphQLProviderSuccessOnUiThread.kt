package com.fenneto.app.data.providers

import android.app.Activity
import android.content.Context

// Delivers the query result on the UI thread when the context is an Activity
internal class GraphQLProviderSuccessOnUiThread(
        private val context: Context?,
        private val success: (data: Any?) -> Unit
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        // Without an Activity context, including null, the result is silently never delivered.
        val activity = context as? Activity
        activity?.runOnUiThread {
            success(data)
        }
    }

}
