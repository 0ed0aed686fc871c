/*
 * Shows one saved address as a row in a Groupie list and, on tap, makes it the buyer's default
 * pickup address and then turns on buyer pickup. The tap handler works only when the row sits
 * inside a HomeActivity, whose loading dialog stays up across the chain of calls. Two paths depend
 * on whether the address already has coordinates. In each path the pickup mutation is sent only
 * from the success callback of the address mutation, so the two requests run strictly in order.
 * The screen is closed only after both succeed.
 */
package com.fenneto.app.fragment.settings

import android.widget.LinearLayout
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.fenneto.app.EnableBuyerPickupMutation
import com.fenneto.app.HomeActivity
import com.fenneto.app.MarkUserAddressAsDefaultMutation
import com.fenneto.app.R
import com.fenneto.app.UpdateUserAddressMutation
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.LocationProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.address.Address
import com.fenneto.app.type.LatLngInput
import com.fenneto.app.type.UpdateUserAddressInput
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class BuyerPickupAddressItem(
    val address: Address
) : Item() {
    override fun getLayout(): Int {
        return R.layout.item_locations_address
    }

    /**
     * Groupie calls this for each row it displays, so the click listener is attached again on
     * every rebind.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {

        val nameLabel = viewHolder.containerView.findViewById<UWTextView>(R.id.name)
        nameLabel.text = address.fullName
        val addressLabelLabel = viewHolder.containerView.findViewById<UWTextView>(R.id.label)
        addressLabelLabel.text = address.label

        viewHolder.containerView.findViewById<LinearLayout>(R.id.container).setOnClickListener {
            // If the context is not a HomeActivity, the tap does nothing: no dialog is shown and
            // no request is sent.
            val activity = (it.context as? HomeActivity)
            activity?.let { act ->

                act.showLoadingDialog()
                // This handler is shared by both requests on the no-coordinates path, so any
                // failure there shows the error message and clears the loading dialog.
                val showError: (Throwable) -> Unit = { error ->
                    Toast.makeText(act, error.message, Toast.LENGTH_SHORT).show()
                    act.hideLoadingDialog()
                }

                if (address.location == null) {
                    // No coordinates yet: geocode the address and store them before enabling pickup
                    LocationProvider.reverseGeocode(act, address) { location ->
                        if (location == null) {
                            // No coordinates were found, so no mutation is sent; the loading
                            // dialog is closed before the message dialog opens.
                            act.hideLoadingDialog()
                            MaterialDialog(act).message(
                                text = UWText.get("shipping_location_not_found_err")
                            ).negativeButton(text = UWText.get("gen_close")).show()
                        } else {
                            // The address id is force-unwrapped, so a null id throws here. The
                            // flag isDefault(true) lets this one update both store the coordinates
                            // and make the address the default.
                            val input = UpdateUserAddressInput.builder()
                                .addressId(address.id!!)
                                .isDefault(true)
                                .location(
                                    LatLngInput.builder()
                                        .longitude(location.longitude)
                                        .latitude(location.latitude)
                                        .build()
                                )
                                .build()
                            GraphQLProvider.mutate(
                                act,
                                UpdateUserAddressMutation(
                                    input
                                ),
                                {
                                    // Nested inside the update's success callback, so pickup is
                                    // enabled only after the coordinates are saved.
                                    GraphQLProvider.mutate(act, EnableBuyerPickupMutation(), {
                                        act.hideLoadingDialog()
                                        act.onBackPressed()
                                    }, showError)
                                },
                                showError
                            )
                        }
                    }
                } else {
                    // Coordinates already exist, so only the default flag needs setting before
                    // pickup is enabled.
                    GraphQLProvider.mutate(
                        act,
                        MarkUserAddressAsDefaultMutation(
                            address.id!!
                        ),
                        {
                            GraphQLProvider.mutate(act, EnableBuyerPickupMutation(), {
                                act.hideLoadingDialog()
                                act.onBackPressed()
                            }, {
                                // On this path a failure only hides the loading dialog; no error
                                // message is shown.
                                act.hideLoadingDialog()
                            })
                        },
                        {
                            act.hideLoadingDialog()
                        }
                    )
                }
            }
        }
    }
}
