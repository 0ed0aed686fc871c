/*
 * Receives every state the picker emits and either renders the current step or, once a pick-up
 * point id is present, saves it. Saving replaces the list with a spinner and adds the point as the
 * account's default. If the user's toggle differs from the shipper's current setting, it then
 * enables or disables that shipper's service points, and finally it updates the cart group when
 * one was given. Every branch ends by calling onBackPressed on the UI thread, whether the calls
 * succeeded or failed.
 */
package com.fenneto.app.fragment.addpickuppoint

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.mikepenz.materialdrawer.util.KeyboardUtil
import com.fenneto.app.AddAccountServicePointMutation
import com.fenneto.app.DisableServicePointMutation
import com.fenneto.app.EnableServicePointMutation
import com.fenneto.app.R
import com.fenneto.app.UpdateCartGroupMutation
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.fragment.addpickuppoint.AddPickUpPointFragment.FragmentState
import com.fenneto.app.fragment.addpickuppoint.AddPickUpPointFragment.Step
import com.fenneto.app.items.StaticLayoutItem
import com.fenneto.app.type.AddAccountServicePointInput
import com.fenneto.app.type.UpdateCartGroupInput
import io.reactivex.functions.Consumer

internal class AddPickUpPointFragmentSavePickUpPointOrShowStep(private val fragment: AddPickUpPointFragment) : Consumer<FragmentState> {

    override fun accept(state: FragmentState) {
        // A set pickUpPointId takes precedence over the step, which is not rendered while saving.
        if (state.pickUpPointId != null) {
            KeyboardUtil.hideKeyboard(fragment.homeActivity)
            // The spinner replaces both sections, so neither list is shown while the mutations
            // run.
            fragment.adapter.update(listOf<StaticLayoutItem>(StaticLayoutItem(R.layout.dialog_loading_spinner)))
            GraphQLProvider.client
                    .mutate(AddAccountServicePointMutation.builder()
                            .input(AddAccountServicePointInput.builder()
                                    .userFullName(state.name)
                                    .isDefault(true)
                                    .servicePointId(state.pickUpPointId)
                                    .build())
                            .build())
                    .enqueue(object : ApolloCall.Callback<AddAccountServicePointMutation.Data>() {
                        // A failed add skips the enable, disable and cart steps and simply leaves
                        // the screen, posting to the UI thread first.
                        override fun onFailure(e: ApolloException) {
                            fragment.homeActivity?.runOnUiThread {
                                fragment.homeActivity?.onBackPressed()
                            }
                        }

                        // onResponse continues the chain whatever the response contains.
                        override fun onResponse(response: Response<AddAccountServicePointMutation.Data>) {
                            // Toggle on while the shipper is disabled, so enable it. Example:
                            // shipperIsEnabled false with override true takes this branch; when
                            // the two match, only the cart step runs.
                            if (state.enableShipperOverride && !state.shipperIsEnabled) {
                                // shipperId is set by the shipper selection that must come before
                                // any pick-up point; the !! relies on that order.
                                GraphQLProvider.client.mutate(EnableServicePointMutation.builder().shipperId(state.shipperId!!).build()).enqueue(object : ApolloCall.Callback<EnableServicePointMutation.Data>() {
                                    override fun onResponse(response: Response<EnableServicePointMutation.Data>) {
                                        updateCartGroupThenBack(state)
                                    }

                                    override fun onFailure(e: ApolloException) {
                                        fragment.homeActivity?.runOnUiThread {
                                            fragment.homeActivity?.onBackPressed()
                                        }
                                    }
                                })
                            } else if (!state.enableShipperOverride && state.shipperIsEnabled) {
                                GraphQLProvider.client.mutate(DisableServicePointMutation.builder().shipperId(state.shipperId!!).build()).enqueue(object : ApolloCall.Callback<DisableServicePointMutation.Data>() {
                                    override fun onResponse(response: Response<DisableServicePointMutation.Data>) {
                                        updateCartGroupThenBack(state)
                                    }

                                    override fun onFailure(e: ApolloException) {
                                        fragment.homeActivity?.runOnUiThread {
                                            fragment.homeActivity?.onBackPressed()
                                        }
                                    }
                                })
                            } else {
                                // Toggle unchanged, so go straight to the cart step.
                                updateCartGroupThenBack(state)
                            }
                        }
                    })
            return
        }
        // With no pick-up point set, the adapter shows only the section for the current step,
        // swapping the whole list on each change.
        when (state.step) {
            Step.SHIPPER -> fragment.adapter.update(listOf(fragment.shippersSection))
            Step.PICK_UP_POINT -> fragment.adapter.update(listOf(fragment.pickUpPointsSection))
        }
    }

    private fun updateCartGroupThenBack(state: FragmentState) {
        // Only the checkout entry sets groupId. Entered from elsewhere, the screen just closes.
        if (fragment.groupId != null) {
            // Sets the chosen point as the destination of the given group and parcel. Success and
            // failure both close the screen.
            GraphQLProvider.client.mutate(UpdateCartGroupMutation.builder().input(UpdateCartGroupInput.builder().groupId(fragment.groupId!!).parcelId(fragment.parcelId).destinationId(state.pickUpPointId).build()).build()).enqueue(object : ApolloCall.Callback<UpdateCartGroupMutation.Data>() {
                override fun onResponse(response: Response<UpdateCartGroupMutation.Data>) {
                    fragment.homeActivity?.runOnUiThread {
                        fragment.homeActivity?.onBackPressed()
                    }
                }

                override fun onFailure(e: ApolloException) {
                    fragment.homeActivity?.runOnUiThread {
                        fragment.homeActivity?.onBackPressed()
                    }
                }
            })
        } else {
            fragment.homeActivity?.runOnUiThread {
                fragment.homeActivity?.onBackPressed()
            }
        }
    }
}
