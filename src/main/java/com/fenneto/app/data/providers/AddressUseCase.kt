/*
 * Declares the address operations as a contract that answers with a Single<AddressResult>, and
 * holds the conversions between generated GraphQL types and AddressModel. Query results, whether
 * address fragments or service points, flow through the toAddressModel mappers into AddressModel
 * values. In the other direction, an AddressModel is turned into an add or update mutation input.
 * dataOnly sits between a raw Apollo response and these mappers and turns GraphQL errors into a
 * stream error. The top-level country property reads the current user from UserProvider on every
 * access and supplies the country sent with new addresses.
 */
package com.fenneto.app.data.providers

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Response
import com.fenneto.app.AccountServicePointsQuery
import com.fenneto.app.GetAddressQuery
import com.fenneto.app.GetAddressesQuery
import com.fenneto.app.fragment.AddressFragment
import com.fenneto.app.fragment.AddressModel
import com.fenneto.app.helpers.ApolloApiException
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.type.AddUserAddressInput
import com.fenneto.app.type.Country
import com.fenneto.app.type.ShippingMethod
import com.fenneto.app.type.UpdateUserAddressInput

import io.reactivex.Single

interface AddressUseCase {
  fun getAddress(addressId: String): Single<AddressResult>
  fun setDefaultAddress(addressID: String, shippingMethod: ShippingMethod): Single<AddressResult>
  fun addOrUpdate(addressModel: AddressModel): Single<AddressResult>
  fun getHomeAddresses(): Single<AddressResult>
  fun getServicePoints(): Single<AddressResult>
}

/**
 * Reaches each query address's AddressFragment, then maps it to an AddressModel that keeps only
 * the id, the name and the label.
 */
fun List<GetAddressesQuery.Address>.toHomeAddressList() =
    map { it.fragments().addressFragment().toAddressModel() }

/**
 * Builds a new list in input order, so an empty service point list gives an empty result.
 */
fun List<AccountServicePointsQuery.ServicePoint>.toServicePointList(): List<AddressModel> {
    val list: MutableList<AddressModel> = mutableListOf()

    forEach { servicePoint ->
        list.add(servicePoint.toAddressModel())
    }

    return list
}

/**
 * Postal fields are left empty and isDefault is false; the service point's single address string
 * goes into streetName, and the shipper's logo URL is kept.
 */
private fun AccountServicePointsQuery.ServicePoint.toAddressModel(): AddressModel {
    return AddressModel(
        id = id(),
        name = servicePoint().name(),
        houseNumber = "",
        houseNumberAddition = "",
        addressExtra = "",
        postalCode = "",
        city = "",
        country = "",
        streetName = servicePoint().address(),
        isDefault = false,
        logoUrl = servicePoint().shipper().logo().url()
    )
}

/**
 * Only the id, the name and the label (stored as streetName) carry over; the house number and
 * other postal fields become empty strings, and isDefault is false.
 */
internal fun AddressFragment.toAddressModel(): AddressModel {
    return AddressModel(
        id = id(),
        name = name(),
        houseNumber = "",
        houseNumberAddition = "",
        addressExtra = "",
        postalCode = "",
        city = "",
        country = "",
        streetName = label(),
        isDefault = false
    )
}

/**
 * houseNumber must parse as an Int, so an empty or non-numeric value throws NumberFormatException;
 * the input always sets isDefault to true.
 */
fun AddressModel.toUpdateAddressInput(): UpdateUserAddressInput {
    return UpdateUserAddressInput
        .builder()
        .name(name)
        .streetName(streetName)
        .houseNumber(houseNumber.toInt())
        .houseNumberAddition(houseNumberAddition)
        .addressExtra(addressExtra)
        .postalCode(postalCode)
        .city(city)
        .isDefault(true)
        .build()
}

/**
 * Uses the same fields and houseNumber rule as the update input, plus a country from the top-level
 * country property; the package-qualified name is needed because inside this AddressModel
 * extension a bare country would resolve to the model's own country field.
 */
fun AddressModel.toAddAddressInput(): AddUserAddressInput {
    return AddUserAddressInput
        .builder()
        .name(name)
        .streetName(streetName)
        .houseNumber(houseNumber.toInt())
        .houseNumberAddition(houseNumberAddition)
        .addressExtra(addressExtra)
        .postalCode(postalCode)
        .city(city)
        .isDefault(true)
        .country(com.fenneto.app.data.providers.country)
        .build()
}

private fun GetAddressQuery.Address.toAddressModel(): AddressFragment = fragments().addressFragment().apply {
    AddressModel(
        id = id(),
        name = name(),
        houseNumber = houseNumber(),
        houseNumberAddition = houseNumberAddition(),
        addressExtra = addressExtra(),
        postalCode = postalCode(),
        city = city(),
        country = MiscHelper.getCountryLabel(country().name),
        streetName = streetName(),
        isDefault = isDefault
    )
}

// Falls back to NL when the current user's country matches no known value.
val country: Country
    get() = UserProvider
        .getInstance()
        .currentUser
        .country.let { currentCountry ->
            Country.values().firstOrNull { it.rawValue() == currentCountry }
                ?: Country.NL
        }

/**
 * Every use-case call passes its Apollo response through here: any GraphQL error becomes an
 * ApolloApiException carrying all error entries, so the Single fails instead of emitting partial
 * data.
 */
fun <T : Operation.Data> Single<Response<T>>.dataOnly(): Single<T> =
    map {
        if (it.hasErrors()) {
            throw ApolloApiException(it.errors().toTypedArray())
        } else {
            it.data()!!
        }
    }
