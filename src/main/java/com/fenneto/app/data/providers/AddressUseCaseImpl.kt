/*
 * Implements the address operations by sending Apollo GraphQL queries and mutations through the
 * shared GraphQLProvider client, wrapping each Rx2Apollo observable in a Single. Every response
 * passes through dataOnly, so GraphQL errors surface as stream errors, and is then mapped into an
 * AddressResult with the shared converters. A missing part of the payload is reported as an
 * AddressResult.Error carrying a NoSuchElementException. addOrUpdate chooses between the add and
 * update mutations based on the model's id. getAddress records the address it loads in
 * currentAddress.
 */
package com.fenneto.app.data.providers

import android.util.Log

import com.apollographql.apollo.rx2.Rx2Apollo
import com.fenneto.app.AccountServicePointsQuery
import com.fenneto.app.AddUserAddressMutation
import com.fenneto.app.GetAddressQuery
import com.fenneto.app.GetAddressesQuery
import com.fenneto.app.MarkAccountServicePointAsDefaultMutation
import com.fenneto.app.MarkUserAddressAsDefaultMutation
import com.fenneto.app.UpdateUserAddressMutation
import com.fenneto.app.fragment.AddressModel
import com.fenneto.app.helpers.UWConstants
import com.fenneto.app.refactor.base.SchedulerProvider
import com.fenneto.app.type.ShippingMethod

import io.reactivex.Single

import java.util.NoSuchElementException

import javax.inject.Inject

class AddressUseCaseImpl @Inject constructor(private val schedulerProvider: SchedulerProvider): AddressUseCase{

  /**
   * Set as a side effect when getAddress emits an Address, from inside the map callback.
   */
  private var currentAddress: AddressModel? = null

  override fun setDefaultAddress(
    addressID: kotlin.String,
    shippingMethod: ShippingMethod
  ): Single<AddressResult> {
    // HOME_DELIVERY marks a user address as default; every other shipping method treats the id as
    // an account service point.
    return if (shippingMethod == ShippingMethod.HOME_DELIVERY) {
      Single.fromObservable(
        Rx2Apollo.from(
          GraphQLProvider.client
            .mutate(MarkUserAddressAsDefaultMutation.builder().id(addressID).build())
        )
      ).dataOnly().map {
        it.updateUserAddress() ?: return@map null
        // A non-null clientMutationId is the only success signal; a null one becomes an Error, and
        // the service point branch below follows the same rule.
        when (it.updateUserAddress()!!.clientMutationId()) {
          null -> AddressResult.Error(NoSuchElementException("No cart received."))
          else -> AddressResult.Success
        }
      }
    } else {
      Single.fromObservable(
        Rx2Apollo.from(
          GraphQLProvider.client
            .mutate(MarkAccountServicePointAsDefaultMutation.builder().id(addressID).build())
        )
      ).dataOnly().map {
        it.updateAccountServicePoint() ?: return@map null
        when (it.updateAccountServicePoint()!!.clientMutationId()) {
          null -> AddressResult.Error(NoSuchElementException("No cart received."))
          else -> AddressResult.Success
        }
      }
    }
  }

  override fun getAddress(addressId: String): Single<AddressResult> {
      val address = Single.fromObservable(
        Rx2Apollo.from(
          GraphQLProvider.client.query(
            GetAddressQuery.builder()
              .id(addressId)
              .build()
          )
        )
      ).dataOnly().map { response ->
        response.viewer() ?: return@map AddressResult.Error(NoSuchElementException("No Address Received"))
        // A viewer without an address yields an Error rather than an empty model; a found address
        // is reduced by AddressFragment.toAddressModel to its id, name and label before it is
        // cached in currentAddress.
        if (response.viewer()!!.address() == null)
          AddressResult.Error(NoSuchElementException("No Address Received"))
        else
          AddressResult.Address(response.viewer()!!.address()!!.fragments().addressFragment().toAddressModel().also { currentAddress = it })
      }

    return address
  }

  override fun addOrUpdate(addressModel: AddressModel): Single<AddressResult> {
    // An empty id means the model was never saved: id "" goes to addUserAddress, and any other id,
    // such as "42", goes to updateUserAddress.
    return if (addressModel.id.isEmpty())
      addUserAddress(addressModel)
    else
      updateUserAddress(addressModel)
  }

  private fun addUserAddress(addressModel: AddressModel): Single<AddressResult> {
    return Single.fromObservable(
      Rx2Apollo.from(
        GraphQLProvider.client.mutate(
          AddUserAddressMutation.builder()
            .input(addressModel.toAddAddressInput())
            .build()
        )
      )
    ).dataOnly().map { response ->
      response.addUserAddress() ?: return@map null
      if (response.addUserAddress()!!.address() == null) {
        AddressResult.Error(NoSuchElementException("No address received."))
      } else {
        // The server assigns the id, so the result is the submitted model copied with that id,
        // which lets a later addOrUpdate take the update path.
        AddressResult.Address(addressModel.copy(id = response.addUserAddress()!!.address()!!.id()))
      }
    }
  }

  private fun updateUserAddress(addressModel: AddressModel): Single<AddressResult> {
    return  Single.fromObservable(
      Rx2Apollo.from(
        GraphQLProvider.client
          .mutate(
            UpdateUserAddressMutation.builder()
              .input(addressModel.toUpdateAddressInput())
              .build()
          )
      )
    ).dataOnly().map { response ->
      response.updateUserAddress() ?: return@map null
      // Only the clientMutationId is checked; on success the submitted model is echoed back
      // unchanged rather than reread from the server.
      if (response.updateUserAddress()!!.clientMutationId() != null) {
        AddressResult.Address(addressModel)
      } else {
        AddressResult.Error(NoSuchElementException("No address received."))
      }
    }
  }

  override fun getHomeAddresses(): Single<AddressResult> {
    return Single.fromObservable(
      Rx2Apollo.from(
        GraphQLProvider.client.query(GetAddressesQuery.builder().build())
      )
    ).dataOnly().map { response ->
      response.viewer() ?: return@map null
      // Only keep addresses in the user's country, falling back to NL when it is not supported
      val country = UserProvider.getInstance().getCurrentUser().country
      // Matches against UWConstants.SUPPORTED_COUNTRIES, not the Country enum used for add inputs;
      // for example, a user country absent from that list keeps only addresses whose country raw
      // value is "NL".
      val currentCountry = UWConstants.SUPPORTED_COUNTRIES.find { it == country } ?: "NL"
      val addresses = response.viewer()!!.account().addresses()
        .filter { it.fragments().addressFragment().country().rawValue() == currentCountry }

      // Filtering must happen before mapping, because toHomeAddressList drops the country from
      // each model.
      AddressResult.Addresses(addresses.toHomeAddressList())
    }
  }

  override fun getServicePoints(): Single<AddressResult> {
    return Single.fromObservable(
      Rx2Apollo.from(
        GraphQLProvider.client.query(AccountServicePointsQuery.builder().build())
      )
    ).dataOnly().map { response ->
      response.viewer() ?: return@map null
      Log.d("AddressTag", "Get ServicePoints: \n" + response.viewer()!!.account().servicePoints().toString())
      val servicePoints = response.viewer()!!.account().servicePoints()
      // Each service point becomes an AddressModel with empty postal fields, the point's address
      // in streetName and its shipper's logo URL.
      AddressResult.Addresses(servicePoints.toServicePointList())
    }
  }

}
