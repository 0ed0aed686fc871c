/*
 * Reducer that writes the edited text into the address addition; when the state has no address
 * yet, the edit is dropped.
 */
package com.fenneto.app.fragment.address

internal object AddressFragmentSetAddition : (State, EditTextState) -> State {
    override fun invoke(prevState: State, editTextState: EditTextState): State =
        prevState.copy(
            address = prevState.address?.copy(
                addition = editTextState.value
            )
        )
}
