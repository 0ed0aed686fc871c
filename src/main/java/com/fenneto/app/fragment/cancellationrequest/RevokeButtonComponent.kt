/*
 * Shows a negative-styled button that, once the user confirms in a dialog, sends a GraphQL
 * mutation to withdraw the cancellation request held in the subscription's state. stateChanged
 * shows the button only while that request reports viewerCanWithdraw. The button is disabled while
 * the mutation runs. The callback re-enables it whether the call fails or returns. An error-free
 * response also shows a toast and navigates back.
 */
package com.fenneto.app.fragment.cancellationrequest

import android.view.ViewGroup
import android.widget.Toast
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.WithdrawCancellationRequestMutation
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.util.UWDialogBuilder
import com.fenneto.app.view.UWButton

class RevokeButtonComponent(subscription: Subscription<CancellationRequestListFragment.State>, parent: ViewGroup) :
	Component(R.layout.item_single_button, parent) {
	
	private val subscription = subscription
	
	init {
		vg.findViewById<UWButton>(R.id.button).setKey("order_revoke_cancellation_request")
		vg.findViewById<UWButton>(R.id.button).setStyle(UWButton.ButtonStyle.NEGATIVE)
		vg.findViewById<UWButton>(R.id.button).setOnClickListener {
			// withdraw runs only from the dialog's positive action, so cancelling the dialog sends
			// nothing.
			UWDialogBuilder(it.context)
				.positiveKey("gen_confirm")
				.negativeKey("gen_cancel")
				.onPositive { _, _ ->
					withdraw()
				}
				.customView(R.layout.dialog_withdraw_cancellation_request)
				.show()
		}
	}
	
	/**
	 * The request id is read from the subscription state when this is called. Disabling the button
	 * first stops further taps until the callback turns it back on.
	 */
	fun withdraw() {
		subscription.state.let { state ->
			vg.findViewById<UWButton>(R.id.button).isEnabled = false
			GraphQLProvider.client.mutate(
				WithdrawCancellationRequestMutation.builder()
					.id(state.request.id)
					.build()
			).enqueue(object : ApolloCall.Callback<WithdrawCancellationRequestMutation.Data>() {
				override fun onFailure(e: ApolloException) {
					onAny()
				}
				
				override fun onResponse(response: Response<WithdrawCancellationRequestMutation.Data>) {
					// A response carrying GraphQL errors skips the toast and back navigation and
					// only re-enables the button.
					if(!response.hasErrors()) {
						val context = vg.context
						// UI work happens only when the view's context is a HomeActivity and is
						// posted with runOnUiThread, so none of it runs directly on the callback's
						// thread.
						if(context is HomeActivity) {
							context.runOnUiThread {
								Toast.makeText(context, UWText.get("order_cancellation_request_withdrawn"), Toast.LENGTH_SHORT).show()
								context.onBackPressed()
							}
						}
					}
					
					// This is posted after the success runnable, so the button is re-enabled even
					// after back navigation has been queued.
					onAny()
				}
				
				// re-enables the button once the request has finished, whatever the outcome
				fun onAny() {
					// With any context other than HomeActivity the button stays disabled after the
					// call finishes.
					val context = vg.context
					if(context is HomeActivity) {
						context.runOnUiThread {
							vg.findViewById<UWButton>(R.id.button).isEnabled = true
						}
					}
				}
			})
		}
	}
	
	override fun stateChanged() {
		subscription.state.let { state ->
			if(state.request.viewerCanWithdraw) {
				show()
			} else {
				hide()
			}
		}
	}
}
