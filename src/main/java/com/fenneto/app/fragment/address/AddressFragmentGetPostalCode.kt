/*
 * Feeds the postal code field; a null address or code shows as empty text.
 */
package com.fenneto.app.fragment.address

internal object AddressFragmentGetPostalCode : (State) -> EditTextState {
    override fun invoke(state: State): EditTextState =
        EditTextState(state.address?.postalCode ?: "")
}
