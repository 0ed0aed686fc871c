/*
 * Models a delivery address that can be built from a GraphQL address fragment or from the current
 * user, checked for missing fields, and passed between Android components as a Parcelable. Address
 * holds two nested types, Country and Location, each with its own parcel format, and Address
 * writes both inline in its own parcel. Reading back depends on createFromParcel taking values in
 * exactly the order writeToParcel writes them, so the two must change together. Country resolution
 * falls back from the GraphQL value to the user's country and then to NL, so a built Address
 * always has a country.
 */
package com.fenneto.app.fragment.address

import android.os.Parcel
import android.os.Parcelable
import com.fenneto.app.R
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.AddressFragment
import com.fenneto.app.type.LatLngInput

data class Address(
    val country: Country,
    val id: String? = null,
    val fullName: String? = null,
    val street: String? = null,
    val streetNumber: Int? = null,
    val addition: String? = null,
    val postalCode: String? = null,
    val city: String? = null,
    val extra: String? = null,
    val isDefault: Boolean = true,
    val label: String? = null,
    val extendedLabel: String? = null,
    val location: Location? = null,
    val isSaved: Boolean = false,
    ) : Parcelable {

    /**
     * Each entry pairs with one GraphQL country value, which fromGraphQL searches in order. The
     * enum name is what goes into parcels and what userCountry compares against.
     */
    enum class Country(val key: String, val graphQLType: com.fenneto.app.type.Country, val flagResource: Int) : Parcelable {
        NL(key = "gen_netherlands", graphQLType = com.fenneto.app.type.Country.NL, flagResource = R.drawable.ic_flag_nl),
        BE(key = "gen_belgium", graphQLType = com.fenneto.app.type.Country.BE, flagResource = R.drawable.ic_flag_be),
        FR(key = "gen_france", graphQLType = com.fenneto.app.type.Country.FR, flagResource = R.drawable.ic_flag_fr),
        DE(key = "gen_germany", graphQLType = com.fenneto.app.type.Country.DE, flagResource = R.drawable.ic_flag_de);

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Country> = object : Parcelable.Creator<Country> {
                override fun createFromParcel(parcel: Parcel): Country {
                    // valueOf throws for a name outside the four entries, and the !! throws on a
                    // null string, so the parcel must come from writeToParcel above.
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Country?> {
                    return arrayOfNulls(size)
                }
            }

            fun fromGraphQL(country: com.fenneto.app.type.Country): Country? {
                // Returns null when no entry carries the given GraphQL value, which lets callers
                // chain a fallback with ?:.
                return values().firstOrNull { it.graphQLType == country }
            }

            fun userCountry(): Country? {
                // The match is against the enum name and is case-sensitive: a user country of "DE"
                // gives DE, while "de" or an unlisted code gives null.
                val userCountry = UserProvider.getInstance().currentUser.country ?: return null
                return values().firstOrNull { it.name == userCountry }
            }
        }
    }

    data class Location(val longitude: Double, val latitude: Double) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(longitude)
            parcel.writeDouble(latitude)
        }

        override fun describeContents(): Int = 0

        fun toGraphQL(): LatLngInput {
            return LatLngInput.builder().longitude(longitude).latitude(latitude).build()
        }

        companion object CREATOR : Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel): Location {
                // Kotlin evaluates arguments left to right, so the first double read becomes
                // longitude, which matches the order in writeToParcel.
                return Location(parcel.readDouble(), parcel.readDouble())
            }

            override fun newArray(size: Int): Array<Location?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
            override fun createFromParcel(parcel: Parcel): Address {
                // Each read follows writeToParcel's order. The nullable Int and the Location are
                // each preceded by a presence flag. For example, a flag of 0 leaves streetNumber
                // null without reading a value, while a flag of 1 followed by 42 gives 42.
                return Address(
                    Country.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) Location.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<Address?> {
                return arrayOfNulls(size)
            }
        }

        fun fromGraphQL(address: AddressFragment): Address {
            // If the server sends a country with no matching entry, the user's country is used,
            // then NL.
            val country = Country.fromGraphQL(address.country()) ?: Country.userCountry() ?: Country.NL
            val location = address.location()
            // houseNumber arrives as a string. toIntOrNull turns "12" into 12, but "12a" or blank
            // becomes null, which error then reports as a missing number. location is mapped only
            // when the fragment has one.
            return Address(
                country,
                address.id(),
                address.name(),
                address.streetName(),
                address.houseNumber().toIntOrNull(),
                address.houseNumberAddition(),
                address.postalCode(),
                address.city(),
                address.addressExtra(),
                address.isDefault,
                address.label(),
                address.fullAddress(),
                location?.let { Location(it.longitude(), it.latitude()) }
            )
        }

        fun fromUser(): Address {
            val country = Country.userCountry() ?: Country.NL
            val user = UserProvider.getInstance().currentUser
            // Only country and name are filled and the rest keeps its defaults, so error on this
            // address reports the street as missing.
            return Address(country, fullName = "${user.first_name} ${user.last_name}")
        }
    }

    val error: String?
        get() {
            // Checks run in a fixed order and only the first failing field's message is returned.
            // For example, an address with a name, a street and streetNumber 0 yields the
            // number-missing text even if postal code and city are also empty.
            return when {
                fullName.isNullOrEmpty() -> UWText.get("settings_name_missing")
                street.isNullOrEmpty() -> UWText.get("settings_address_street_missing")
                streetNumber == null || streetNumber <= 0 -> UWText.get("settings_address_number_missing")
                postalCode.isNullOrEmpty() -> UWText.get("settings_address_postalcode_missing")
                city.isNullOrEmpty() -> UWText.get("settings_address_city_missing")
                else -> null
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country.name)
        parcel.writeString(id)
        parcel.writeString(fullName)
        parcel.writeString(street)
        // A leading 1 or 0 marks whether an int follows, since Parcel has no nullable int. The
        // reader checks this flag before reading the value.
        if (streetNumber != null) {
            parcel.writeInt(1)
            parcel.writeInt(streetNumber)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(addition)
        parcel.writeString(postalCode)
        parcel.writeString(city)
        parcel.writeString(extra)
        // Booleans travel as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isDefault) 1 else 0)
        parcel.writeString(label)
        parcel.writeString(extendedLabel)
        if (location != null) {
            parcel.writeInt(1)
            // Location writes its two doubles directly after the flag rather than as a nested
            // parcelable, so the reader calls Location.createFromParcel on the same parcel.
            location.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
