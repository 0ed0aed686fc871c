/*
 * Argument keys under which AddressListFragment stores and reads its destination and parcel.
 */
package com.fenneto.app.fragment

const val SHIPPING_DESTINATION: String = "shippingDestination"
const val PARCEL: String = "parcel"
