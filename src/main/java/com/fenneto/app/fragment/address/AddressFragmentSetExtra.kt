/*
 * Copies the edited text into address.extra; if address is null, the state keeps a null address.
 */
package com.fenneto.app.fragment.address

internal object AddressFragmentSetExtra : (State, EditTextState) -> State {
    override fun invoke(prevState: State, editTextState: EditTextState): State =
        prevState.copy(
            address = prevState.address?.copy(
                extra = editTextState.value
            )
        )
}
