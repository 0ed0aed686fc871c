/*
 * Receives the answer to the product update mutation sent from the edit-product screen. A
 * transport failure or GraphQL errors push a back-to-form action into the fragment's
 * actionSubject, and errors also show a toast. A clean answer tracks an outlet edit when the state
 * is in the outlet, then replaces the screen with the closet.
 */
package com.fenneto.app.fragment.addproduct

import androidx.core.os.bundleOf
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.fenneto.app.UpdateProductMutation
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.fragment.closet.ClosetFragment
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event

class EditProductFragmentUpdateProductCallback(val fragment: EditProductFragment, val state: AddProductFragment.FragmentState) : ApolloCall.Callback<UpdateProductMutation.Data>() {

    override fun onFailure(e: ApolloException) {
        // Unlike onResponse, this emits on the calling thread, without switching to the UI thread.
        fragment.actionSubject.onNext(EditProductFragmentBackToFormOnFailure)
    }

    override fun onResponse(response: Response<UpdateProductMutation.Data>) {
        // Everything runs on the UI thread through homeActivity. When that is null, no toast,
        // action or navigation happens.
        fragment.homeActivity?.runOnUiThread {
            if (response.hasErrors()) {
                GraphQLProvider.showToast(fragment.context, GraphQLProvider.UWError(response.errors()))
                fragment.actionSubject.onNext(EditProductFragmentBackToFormOnErrors)
            } else {
                // The outlet event carries the product id taken from the state this callback was
                // built with.
                if (state.isInOutlet) {
                    UWEventHelper.trackEvent(Event.EDIT_OUTLET_PRODUCT, bundleOf(
                            Pair("product_id", state.productId))
                    )
                }
                NavigationHelper.replaceGoTo(fragment.homeActivity, ClosetFragment.newInstance())
            }
        }
    }

}
