/*
 * Saves the address edited on this screen when the footer's save button is tapped, reading and
 * updating the shared Subscription state. A tap checks the current address, sets loading, and
 * sends an update or add mutation through GraphQLProvider. When the state requires a location, the
 * address is reverse geocoded first and the coordinates are stored in state before the mutation.
 * Otherwise the location is cleared. After a save, a location-required flow also enables buyer
 * pickup before the host HomeActivity hides its loading dialog and goes back, and stateChanged
 * keeps the button's activated look in step with the error and loading flags.
 */
package com.fenneto.app.fragment.address

import android.view.ViewGroup
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.fenneto.app.AddUserAddressMutation
import com.fenneto.app.EnableBuyerPickupMutation
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.UpdateUserAddressMutation
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.LocationProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.type.AddUserAddressInput
import com.fenneto.app.type.LatLngInput
import com.fenneto.app.type.UpdateUserAddressInput
import com.fenneto.app.view.UWButton

class FooterComponent(private val subscription: Subscription<State>, parent: ViewGroup) : Component(R.layout.item_address_footer, parent) {

    init {
        vg.findViewById<UWButton>(R.id.saveButton).setOnClickListener { v ->
            val state = subscription.state
            val address = state.address
            // Taps are ignored while a save is running or before any address exists, so repeated
            // taps cannot start a second save.
            if (state.loading || address == null) {
                return@setOnClickListener
            }
            // An address that carries an error is not sent; the error text is shown as a toast and
            // loading stays unchanged.
            address.error?.let { error ->
                Toast.makeText(v.context, error, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Loading is set before any asynchronous work starts. Only the failure paths reset it;
            // the success paths leave the screen instead.
            subscription.reduce { it.copy(loading = true) }
            // Uses the state captured at tap time, so locationRequired is read as it was when the
            // button was pressed.
            fun success() = if (state.locationRequired) {
                GraphQLProvider.mutate(v.context, EnableBuyerPickupMutation(), {
                    (v.context as? HomeActivity)?.apply {
                        hideLoadingDialog()
                        onBackPressed()
                    }
                }) { error ->
                    Toast.makeText(v.context, error.message, Toast.LENGTH_SHORT).show()
                    subscription.reduce { it.copy(loading = false) }
                }
                // Makes the first branch yield Unit, like the else branch.
                Unit
            } else {
                (v.context as? HomeActivity)?.apply {
                    hideLoadingDialog()
                    onBackPressed()
                }
            }

            // Shows the provider's error dialog and clears loading so the button can be used
            // again.
            fun failure(error: GraphQLProvider.UWError) {
                GraphQLProvider.showDialog(v.context, error)
                subscription.reduce { it.copy(loading = false) }
            }

            // The location becomes a LatLngInput, or null when the address has none. The editing
            // flag chooses between updating the existing address by id and adding a new one; both
            // mark it as default. Every field read with !! must be filled, or building the input
            // throws.
            fun executeMutation(address: Address) {
                val location = address.location
                        ?.let { LatLngInput.builder().latitude(it.latitude).longitude(it.longitude).build() }
                if (state.editing) {
                    UpdateUserAddressInput.builder()
                            .addressId(address.id!!)
                            .name(address.fullName!!)
                            .streetName(address.street!!)
                            .houseNumber(address.streetNumber!!)
                            .houseNumberAddition(address.addition)
                            .postalCode(address.postalCode!!)
                            .addressExtra(address.extra)
                            .city(address.city!!)
                            .country(address.country.graphQLType)
                            .isDefault(true)
                            .location(location)
                            .build()
                            .let { UpdateUserAddressMutation(it) }
                            .let { GraphQLProvider.mutate(v.context, it, { _ -> success() }, ::failure) }
                } else {
                    AddUserAddressInput.builder()
                            .name(address.fullName!!)
                            .streetName(address.street!!)
                            .houseNumber(address.streetNumber!!)
                            .houseNumberAddition(address.addition)
                            .postalCode(address.postalCode!!)
                            .addressExtra(address.extra)
                            .city(address.city!!)
                            .country(address.country.graphQLType)
                            .isDefault(true)
                            .location(location)
                            .build()
                            .let { AddUserAddressMutation(it) }
                            .let { GraphQLProvider.mutate(v.context, it, { _ -> success() }, ::failure) }
                }
            }

            // When a location is required, the address coordinates are resolved before saving
            if (state.locationRequired) {
                LocationProvider.reverseGeocode(v.context as HomeActivity, address, { location ->
                    when (location) {
                        // No coordinates were found, so loading is cleared, a message dialog is
                        // shown, and no mutation is sent.
                        null -> {
                            subscription.reduce { it.copy(loading = false) }
                            MaterialDialog(vg.context)
                                    .message(text = UWText.get("shipping_location_not_found_err"))
                                    .negativeButton(text = UWText.get("gen_close"))
                                    .show()
                        }
                        else -> {
                            // The resolved coordinates are written into state first, so the screen
                            // holds the same address that is then sent.
                            address
                                    .copy(location = Address.Location(location.longitude, location.latitude))
                                    .also { newAddress -> subscription.reduce { it.copy(address = newAddress) } }
                                    .let(::executeMutation)
                        }
                    }
                })
            } else {
                // Without the location requirement, any stored coordinates are dropped and none
                // are sent.
                executeMutation(address.copy(location = null))
            }

        }
    }

    override fun stateChanged() {
        // Nothing changes while the address is null. Otherwise the button is activated only when
        // the address has no error and no save is running.
        subscription.state.address?.let { vg.findViewById<UWButton>(R.id.saveButton).isActivated = it.error == null && !subscription.state.loading }
    }

}
