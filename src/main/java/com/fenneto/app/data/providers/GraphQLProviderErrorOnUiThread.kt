package com.fenneto.app.data.providers

import android.app.Activity
import android.content.Context

// Delivers the query error on the UI thread when the context is an Activity
internal class GraphQLProviderErrorOnUiThread(
        private val context: Context?,
        private val failure: (error: GraphQLProvider.UWError) -> Unit
) : (GraphQLProvider.UWError) -> Unit {

    override fun invoke(error: GraphQLProvider.UWError) {
        // Without an Activity context, including null, the failure callback is never invoked.
        val activity = context as? Activity
        activity?.runOnUiThread {
            failure(error)
        }
    }

}
