/*
 * Kinds of feed filter that an active filter can belong to.
 */
package com.fenneto.app.activities.feed

enum class FilterType {
	DEPARTMENT, OUTLET, UNISEX, CATEGORY, SIZE, CONDITION, DISTANCE, COLOR, PRICE, COUNTRY, PICK_UP_POINT, ORDER_BY
}
