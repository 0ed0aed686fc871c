/*
 * Turns the numeric street number into field text, so 12 becomes "12"; null gives empty text.
 */
package com.fenneto.app.fragment.address

internal object AddressFragmentGetStreetNumber : (State) -> EditTextState {
    override fun invoke(state: State): EditTextState =
        EditTextState(state.address?.streetNumber?.toString() ?: "")
}
