/*
 * Maps product conditions between a lookup key, case-insensitive names and the GraphQL
 * ProductCondition type, in both directions.
 */
package com.fenneto.app.data.models

import com.fenneto.app.type.ProductCondition

enum class Condition(
    val key: String,
    val graphql: ProductCondition
) {
    NEW("gen_condition_new", ProductCondition.NEW),
    GOOD_AS_NEW("gen_condition_good_as_new", ProductCondition.GOOD_AS_NEW),
    USED("gen_condition_used", ProductCondition.USED);

    companion object {
        /**
         * Upper-cases the input before comparing it to constant names, so "used" and "Used" both
         * give USED; unmatched input gives null.
         */
        fun fromString(condition: String): Condition? {
            for (filterCondition in values()) {
                if (filterCondition.name == condition.toUpperCase()) {
                    return filterCondition
                }
            }
            return null
        }

        /**
         * Any GraphQL value other than NEW or GOOD_AS_NEW falls through to USED, so this never
         * returns null.
         */
        fun fromGraphQL(condition: ProductCondition): Condition {
            return when (condition) {
                ProductCondition.GOOD_AS_NEW -> GOOD_AS_NEW
                ProductCondition.NEW -> NEW
                else -> USED
            }
        }
    }
}
