/*
 * Stores the edited full name on the address; with no address in the state, nothing is stored.
 */
package com.fenneto.app.fragment.address

internal object AddressFragmentSetFullName : (State, EditTextState) -> State {
    override fun invoke(prevState: State, editTextState: EditTextState): State =
        prevState.copy(
            address = prevState.address?.copy(
                fullName = editTextState.value
            )
        )
}
