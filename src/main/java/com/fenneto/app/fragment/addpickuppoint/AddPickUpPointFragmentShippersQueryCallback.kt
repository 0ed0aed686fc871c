/*
 * Splits the shippers query result into origin and destination shipper lists and posts them to the
 * UI thread for display. A shipper whose code appears in both lists is shown only as an origin.
 */
package com.fenneto.app.fragment.addpickuppoint

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.fenneto.app.ShippersQuery

class AddPickUpPointFragmentShippersQueryCallback(internal val fragment: AddPickUpPointFragment) : ApolloCall.Callback<ShippersQuery.Data>() {

    override fun onResponse(response: Response<ShippersQuery.Data>) {
        val data = response.data()
        val origins = data?.origin()?.map { it.fragments().accountShipper() }
        // Keep only destinations whose code is not already among the origins
        val destinations = data?.destination()?.map { it.fragments().accountShipper() }?.filter { dest -> !(origins?.any { orig -> orig.code() == dest.code() } ?: false) }
        // Nothing is shown when the data or either list is missing. Failures are ignored as well,
        // leaving the list empty.
        if (origins != null && destinations != null) {
            fragment.homeActivity?.runOnUiThread(AddPickUpPointFragmentShowShippers(this, origins, destinations))
        }
    }

    override fun onFailure(e: ApolloException) {}
}
