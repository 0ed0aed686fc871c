/*
 * Plain data holders describe a shopping cart: Cart wraps one CartDetails, whose optional Items
 * list Products, while Base bundles an optional cart with its Prices, payment methods and two
 * flags. No type has behaviour beyond data-class defaults and one custom toString.
 */
package com.fenneto.app.data.models.legacyapi

/**
 * Unlike Base, cart here is non-null, so a Cart cannot be built without details.
 */
data class Cart(
	val cart: CartDetails
): BaseModel() {


	data class CartDetails(
		val id: String?,
		val user_id: String?,
		val locked: String?,
		val tracked: String?,
		val items: Items?,
		val sellerIds: List<Int>?
	) {
		// Printed under the API's name for this object.
		override fun toString(): String =
			"Cart(id=$id, user_id=$user_id, locked=$locked, tracked=$tracked, items=$items, sellerIds=$sellerIds)"
	}

	/**
	 * Every field is nullable, so a Base can exist with none of its parts set.
	 */
	data class Base(
		val cart: CartDetails?,
		val prices: Prices?,
		val payment_methods: List<PaymentMethods>?,
		val ntf: Boolean?,
		val success: Boolean?
	)

	data class PaymentMethods(
		val name: String?,
		val label: String?,
		val icon: String?,
		val fee: Int
	)

	/**
	 * All amounts are non-null Ints, so no price can be missing.
	 */
	data class Prices(
		val total: Int,
		val subtotal: Int,
		val shipping_international: Int,
		val shipping_discount: Int,
		val original_price_savings: Int,
		val shipping_savings: Int,
		val shipping: Int,
		val subtotal_excl_shipping: Int
	)

	data class Items(
		val products: List<Products>?
	)

	/**
	 * Only id, size, price and min_price are non-nullable; flags such as active and deleted are
	 * nullable Strings, not Booleans.
	 */
	data class Products(
		val id: Int,
		val user_id: String?,
		val added_on: String?,
		val url_key: String?,
		val ranking: String?,
		val active: String?,
		val expired: String?,
		val deleted: String?,
		val deleted_permanent: String?,
		val merchandise: String?,
		val holiday: String?,
		val marked: String?,
		val views: String?,
		val sold: String?,
		val gender: String?,
		val category: String?,
		val subcategory: String?,
		val type: String?,
		val size: String,
		val shoe_size: String?,
		val state: String?,
		val brand: String?,
		val colors: String?,
		val tag_one: String?,
		val tag_two: String?,
		val tag_three: String?,
		val extra_search: String?,
		val price: Int,
		val price_excl_shipping: Int?,
		val parcel_type_id: String?,
		val bid: String?,
		val image: String?,
		val images: String?,
		val platform: String?,
		val block_reason: String?,
		val deactivated_on: String?,
		val deleted_on: String?,
		val expired_on: String?,
		val brand_id: String?,
		val price_potential: String?,
		val general_potential: String?,
		val original_price: String?,
		val min_price: Int
	)
}
