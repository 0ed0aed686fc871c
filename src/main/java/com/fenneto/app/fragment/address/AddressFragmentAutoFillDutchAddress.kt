/*
 * Reacts to a Unit signal by auto-filling street and city for Dutch addresses. It reads the
 * address from the fragment's subscription. For NL addresses with a postal code and street number,
 * it clears street and city, sets LOADING and then sends a FormatUserAddressQuery. The success
 * callback either fills street, city and a formatted message with SUCCESS, or sets ERROR with a
 * no-match text; the error callback sets ERROR with a general text. Other countries, incomplete
 * addresses and a null address leave the state unchanged.
 */
package com.fenneto.app.fragment.address

import com.fenneto.app.FormatUserAddressQuery
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.type.FormatUserAddressInput

import io.reactivex.functions.Consumer

internal class AddressFragmentAutoFillDutchAddress(private val fragment: AddressFragment) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        val address = fragment.subscription.state.address
        if (address != null) {
            when (address.country) {
                Address.Country.NL -> {
                    // Dutch addresses: look up street and city from postal code and house number
                    if (!address.postalCode.isNullOrEmpty() && address.streetNumber != null) {
                        // Street and city are cleared before the request, so stale values from an
                        // earlier lookup do not stay in the state during LOADING.
                        fragment.subscription.reduce { prevState: State ->
                            prevState.copy(
                                autoFillState = AutoFillState.LOADING,
                                address = prevState.address?.copy(
                                    street = null,
                                    city = null
                                )
                            )
                        }
                        // The query uses the address read at the start, so edits made while it
                        // runs are not part of this lookup; for example, streetNumber 12 is sent
                        // as houseNumber "12". The !! are covered by the check above.
                        GraphQLProvider.query(
                            FormatUserAddressQuery.builder()
                                .input(
                                    FormatUserAddressInput.builder()
                                        .postalCode(address.postalCode!!)
                                        .houseNumber(address.streetNumber!!.toString())
                                        .houseNumberAddition(address.addition)
                                        .country(address.country.graphQLType)
                                        .build()
                                ).build(),
                            { data: FormatUserAddressQuery.Data ->
                                val newAddress = data.formatUserAddress()
                                // The result is applied to prevState.address, so other fields
                                // edited in the meantime are kept; if the address has become null,
                                // it stays null.
                                if (newAddress != null) {
                                    fragment.subscription.reduce { prevState: State ->
                                        prevState.copy(
                                            autoFillState = AutoFillState.SUCCESS,
                                            address = prevState.address?.copy(
                                                street = newAddress.streetName(),
                                                city = newAddress.city()
                                            ),
                                            autoFillMessage = newAddress.formattedAddress()
                                        )
                                    }
                                } else {
                                    // On no match, street and city stay cleared and only the
                                    // status and message change.
                                    fragment.subscription.reduce { prevState: State ->
                                        prevState.copy(
                                            autoFillState = AutoFillState.ERROR,
                                            autoFillMessage = UWText.get("settings_auto_fill_no_match")
                                        )
                                    }
                                }
                            },
                            { _: GraphQLProvider.UWError ->
                                fragment.subscription.reduce { prevState: State ->
                                    prevState.copy(
                                        autoFillState = AutoFillState.ERROR,
                                        autoFillMessage = UWText.get("settings_auto_fill_error")
                                    )
                                }
                            }
                        )
                    }
                }
                else -> {}
            }
        }
    }
}
