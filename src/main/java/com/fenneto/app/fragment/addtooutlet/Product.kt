/*
 * Immutable record of one product's id, image, prices and discount percentage.
 */
package com.fenneto.app.fragment.addtooutlet

import android.net.Uri

data class Product(val id: String, val price: Int, val image: Uri, val discountPercentage: Int, val newPrice: Int)
