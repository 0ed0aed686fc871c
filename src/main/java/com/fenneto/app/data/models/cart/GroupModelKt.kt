/*
 * Compile-time string constant, visible to Java as a static field of GroupModelKt.
 */
@file:JvmName("GroupModelKt")

package com.fenneto.app.data.models.cart

const val BUYER_PICKUP = "buyer pick-up"
