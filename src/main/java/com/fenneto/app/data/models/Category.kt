/*
 * Holds a category's id and display title as plain immutable values.
 */
package com.fenneto.app.data.models

data class Category(
  val id: String,
  val title: String
)
