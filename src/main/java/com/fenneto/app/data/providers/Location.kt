/*
 * Location record whose fields Gson maps to JSON keys of the same names; implementing Serializable
 * lets the whole object be written by Java serialization as one value.
 */
package com.fenneto.app.data.providers

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Location(
		@SerializedName("longitude")
		val longitude: Double,

		@SerializedName("latitude")
		val latitude: Double,

		@SerializedName("accuracy")
		val accuracy: Int,

		@SerializedName("timestamp")
		val timestamp: Long,

		@SerializedName("isCurrentLocation")
		val isCurrentLocation: Boolean,

		@SerializedName("label")
		val label: String
) : Serializable
