/*
 * Feeds the extra field; a null address or extra gives empty text.
 */
package com.fenneto.app.fragment.address

internal object AddressFragmentGetExtra : (State) -> EditTextState {
    override fun invoke(state: State): EditTextState =
        EditTextState(state.address?.extra ?: "")
}
