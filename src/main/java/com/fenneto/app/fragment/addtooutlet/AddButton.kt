/*
 * Shows a button that sends the current product selection to be added to the next outlet, and
 * derives the button's look from shared state. A click reads the subscription's state, marks it
 * loading through reduce, then sends a GraphQL mutation. The callbacks clear loading again on
 * failure or on an unusable response. A response that carries a start date logs an analytics event
 * and navigates to a confirmation fragment that receives that date. stateChanged computes the
 * activated look from the same selection and loading fields.
 */
package com.fenneto.app.fragment.addtooutlet

import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.fenneto.app.AddToNextOutletMutation
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.type.AddToNextOutletInput
import com.fenneto.app.view.UWButton

class AddButton(val subscription: Subscription<State>, parent: ViewGroup) : Component(R.layout.item_button_2, parent) {
    override fun stateChanged() {
        val state = subscription.state
        val button = vg.findViewById<UWButton>(R.id.button)
        // The button is activated only when something is selected and no request is pending; for
        // example, 2 selected products with loading false gives true.
        button.isActivated = state.selection.isNotEmpty() && !state.loading
    }

    init {
        vg.findViewById<UWButton>(R.id.button).setKey("outlet_add_to_outlet")
        // The listener sits on the whole inflated view group, not on the button found by id.
        vg.setOnClickListener {
            val state = subscription.state

            // Taps are ignored while a request is pending, so repeated taps do not send the
            // mutation again.
            if (state.loading) return@setOnClickListener

            if (state.selection.isEmpty()) {
                Toast.makeText(it.context, UWText.get("outlet_no_products_selected_err"), Toast.LENGTH_SHORT).show()
            } else {
                // Loading is set before the request, so the guard above and the button look block
                // further submits until a callback clears it.
                subscription.reduce { s -> s.copy(loading = true) }

                // The selection captured at click time is sent, and that same value later supplies
                // product_count.
                GraphQLProvider.getClient().mutate(AddToNextOutletMutation.builder().input(AddToNextOutletInput.builder().productIds(state.selection).build()).build())
                    .enqueue(object : ApolloCall.Callback<AddToNextOutletMutation.Data>() {
                        override fun onFailure(e: ApolloException) {
                            val context = vg.context
                            // The toast is posted on the UI thread only when the context is a
                            // HomeActivity, but loading is cleared either way.
                            if (context is HomeActivity) {
                                context.runOnUiThread {
                                    Toast.makeText(vg.context, UWText.get("gen_no_internet_err"), Toast.LENGTH_SHORT).show()
                                }
                            }

                            subscription.reduce { s -> s.copy(loading = false) }
                        }

                        override fun onResponse(response: Response<AddToNextOutletMutation.Data>) {
                            val context = vg.context
                            if (context is HomeActivity) {
                                context.runOnUiThread {
                                    val data = response.data()

                                    val date = data?.addToNextOutlet()?.outlet()?.startsOn()

                                    // Success needs both a start date and no GraphQL errors, so
                                    // data that comes with errors is still treated as failure.
                                    if (date != null && !response.hasErrors()) {

                                        UWEventHelper.trackEvent(Event.ADD_TO_OUTLET, bundleOf("product_count" to state.selection.size))

                                        val bundle = bundleOf("outletStartsOn" to date.toString())
                                        val f = OutletConfirmedFragment()
                                        f.arguments = bundle
                                        // Loading is left true on this path because the screen is
                                        // replaced by the confirmation fragment.
                                        NavigationHelper.replaceGoTo(vg.context as HomeActivity, f)
                                    } else {

                                        // A missing date or an error response shows the same
                                        // message as a network failure.
                                        Toast.makeText(vg.context, UWText.get("gen_no_internet_err"), Toast.LENGTH_SHORT).show()

                                        subscription.reduce { s -> s.copy(loading = false) }
                                    }
                                }
                            }
                        }
                    })
            }
        }
    }
}
