/*
 * Immutable holder for a text field's current string, replaced via copy.
 */
package com.fenneto.app.fragment.address

data class EditTextState(val value: String)
