/*
 * Stores the edited postal code exactly as typed; a null address stays null, so the edit is
 * dropped.
 */
package com.fenneto.app.fragment.address

internal object AddressFragmentSetPostalCode : (State, EditTextState) -> State {
    override fun invoke(prevState: State, editTextState: EditTextState): State =
        prevState.copy(
            address = prevState.address?.copy(
                postalCode = editTextState.value
            )
        )
}
