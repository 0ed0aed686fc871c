/*
 * Parses the edited text to an Int, so "12" gives 12 while "12a" or empty text gives null; a null
 * address drops the edit.
 */
package com.fenneto.app.fragment.address

internal object AddressFragmentSetStreetNumber : (State, EditTextState) -> State {
    override fun invoke(prevState: State, editTextState: EditTextState): State =
        prevState.copy(
            address = prevState.address?.copy(
                streetNumber = editTextState.value.toIntOrNull()
            )
        )
}
