/*
 * Lists the supported countries, each tying a lookup key, its GraphQL country value and a flag
 * drawable together. Converts between them, case-insensitive names and the current user's stored
 * country code. Parcelling passes only the constant's name, which the CREATOR turns back into the
 * constant.
 */
package com.fenneto.app.data.models

import android.os.Parcel
import android.os.Parcelable

import com.fenneto.app.R
import com.fenneto.app.data.providers.UserProvider

enum class Country(
    val key: String,
    val graphql: com.fenneto.app.type.Country,
    val drawableResId: Int
) : Parcelable {
    NL("gen_netherlands", com.fenneto.app.type.Country.NL, R.drawable.ic_flag_nl),
    BE("gen_belgium", com.fenneto.app.type.Country.BE, R.drawable.ic_flag_be),
    FR("gen_france", com.fenneto.app.type.Country.FR, R.drawable.ic_flag_fr),
    DE("gen_germany", com.fenneto.app.type.Country.DE, R.drawable.ic_flag_de);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the name is written; createFromParcel rebuilds the constant by calling valueOf on
        // it.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Country> {
            override fun createFromParcel(parcel: Parcel): Country {
                return valueOf(parcel.readString())
            }

            override fun newArray(size: Int): Array<Country?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Upper-cases the input first, so "nl" gives NL; unknown codes give null.
         */
        fun fromString(input: String): Country? {
            for (searchFilterCountry in values()) {
                if (searchFilterCountry.name == input.toUpperCase()) {
                    return searchFilterCountry
                }
            }
            return null
        }

        /**
         * Returns null when no constant carries the given GraphQL value.
         */
        fun fromGraphQL(country: com.fenneto.app.type.Country): Country? {
            for (c in values()) {
                if (c.graphql == country) {
                    return c
                }
            }
            return null
        }

        /**
         * Unlike fromString, compares the user's country code exactly, so "nl" yields null; a null
         * code also yields null.
         */
        fun userCountry(): Country? {
            val userDetails = UserProvider.getInstance().getCurrentUser()
            val countryCode: String? = userDetails.country
            if (countryCode != null) {
                for (c in values()) {
                    if (c.name == countryCode) {
                        return c
                    }
                }
            }
            return null
        }
    }
}
