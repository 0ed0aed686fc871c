/*
 * Maps the GraphQL Country type onto four supported countries, each carrying its flag drawable
 * resource.
 */
package com.fenneto.app.components

import com.fenneto.app.R
import com.fenneto.app.type.Country

enum class ClosetCountry(val icon: Int) {
    NL(R.drawable.ic_flag_nl),
    BE(R.drawable.ic_flag_be),
    FR(R.drawable.ic_flag_fr),
    DE(R.drawable.ic_flag_de);

    companion object {
        fun fromGraphQL(country: Country): ClosetCountry? {
            return when (country) {
                Country.NL -> NL
                Country.BE -> BE
                Country.FR -> FR
                Country.DE -> DE
                else -> null
            }
        }
    }
}
