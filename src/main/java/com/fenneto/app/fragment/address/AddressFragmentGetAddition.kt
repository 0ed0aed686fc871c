/*
 * Feeds the addition field; a null address or addition gives empty text.
 */
package com.fenneto.app.fragment.address

internal object AddressFragmentGetAddition : (State) -> EditTextState {
    override fun invoke(state: State): EditTextState =
        EditTextState(state.address?.addition ?: "")
}
