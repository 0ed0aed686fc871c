/*
 * Handles the accept mutation result for ReviewCancellationRequestFragment. In every case isSaving
 * is reset first. A transport failure shows an error with no message, and a response with errors
 * shows the first error's message, or null if the list is empty. Success goes back on the UI
 * thread.
 */
package com.fenneto.app.fragment.cancellationrequest

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.fenneto.app.AcceptCancellationRequestMutation

class ReviewCancellationRequestFragmentAcceptanceCallback(
    private val fragment: ReviewCancellationRequestFragment
): ApolloCall.Callback<AcceptCancellationRequestMutation.Data>() {
    override fun onFailure(error: ApolloException) {
        fragment.isSaving = false
        fragment.showError(null)
    }

    override fun onResponse(response: Response<AcceptCancellationRequestMutation.Data>) {
        fragment.isSaving = false
        if (response.hasErrors()) {
            fragment.showError(response.errors().firstOrNull()?.message())
        } else {
            fragment.activity?.runOnUiThread {
                fragment.homeActivity?.onBackPressed()
            }
        }
    }
}
