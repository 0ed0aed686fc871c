/*
 * App-wide constant arrays of country codes, language codes, integer IDs and clothing size IDs.
 */
package com.fenneto.app.helpers

import com.fenneto.app.data.models.legacyapi.ClothingSize

object UWConstants {
    @JvmField
    val SUPPORTED_COUNTRIES = arrayOf("NL", "BE", "FR", "DE")
    @JvmField
    val SUPPORTED_LANGUAGES = arrayOf("nl", "fr", "en", "de")
    @JvmField
    val ADMINS = intArrayOf(27103, 251582, 28, 205956, 59220, 34148, 26, 27, 2762, 83963, 674283, 1644403, 1820146, 707060)

    val SUPPORTED_SIZES: Array<String> = ClothingSize.asIdArray()
}
