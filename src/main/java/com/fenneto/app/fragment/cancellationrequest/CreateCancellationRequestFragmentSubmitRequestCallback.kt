/*
 * Handles the result of submitting a cancellation request. Both failure and response clear the
 * fragment's submittingRequest flag and reset the step to REQUEST_FORM. Only an error-free
 * response then shows a confirmation toast and navigates back. A response with errors adds nothing
 * more, so the user stays on the form.
 */
package com.fenneto.app.fragment.cancellationrequest

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.fenneto.app.SubmitCancellationRequestMutation
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.cancellationrequest.CreateCancellationRequestFragment.Step
import android.widget.Toast

class CreateCancellationRequestFragmentSubmitRequestCallback(val fragment: CreateCancellationRequestFragment) : ApolloCall.Callback<SubmitCancellationRequestMutation.Data>() {

    override fun onFailure(e: ApolloException) {
        fragment.submittingRequest = false
        fragment.subscription.reduce { it.copy(step = Step.REQUEST_FORM) }
    }

    override fun onResponse(response: Response<SubmitCancellationRequestMutation.Data>) {
        fragment.submittingRequest = false
        fragment.subscription.reduce { it.copy(step = Step.REQUEST_FORM) }

        if (!response.hasErrors()) {
            // The toast and back navigation are posted to the UI thread, and both are skipped when
            // homeActivity is null.
            fragment.homeActivity?.runOnUiThread {
                Toast.makeText(fragment.homeActivity, UWText.get("order_cancellation_request_submitted"), Toast.LENGTH_SHORT).show()
                fragment.homeActivity?.onBackPressed()
            }
        }
    }

}
