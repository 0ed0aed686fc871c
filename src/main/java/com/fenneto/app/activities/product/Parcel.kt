/*
 * A shipping option: optional icon and method, name and price.
 */
package com.fenneto.app.activities.product

import android.net.Uri

data class Parcel(
        val icon: Uri? = null,
        val name: String,
        val price: Int,
        val method: String? = null
)
