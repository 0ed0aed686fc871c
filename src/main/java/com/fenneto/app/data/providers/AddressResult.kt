/*
 * Outcome of an address call: plain success, one address, several addresses, or an error with its
 * cause.
 */
package com.fenneto.app.data.providers

import com.fenneto.app.fragment.AddressModel

sealed class AddressResult {
  object Success: AddressResult()
  data class Address(val address: AddressModel): AddressResult()
  data class Addresses(val address: List<AddressModel>): AddressResult()
  data class Error(val throwable: Throwable): AddressResult()
}
