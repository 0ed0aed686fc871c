package com.fenneto.app.data.providers

import com.fenneto.app.fragment.AddressModel
import com.fenneto.app.type.ShippingMethod

import io.reactivex.Single

interface AddressUseCase {
  fun getAddress(addressId: String): Single<AddressResult>
  fun setDefaultAddress(addressID: String, shippingMethod: ShippingMethod): Single<AddressResult>
  fun addOrUpdate(addressModel: AddressModel): Single<AddressResult>
  fun getHomeAddresses(): Single<AddressResult>
  fun getServicePoints(): Single<AddressResult>
}
