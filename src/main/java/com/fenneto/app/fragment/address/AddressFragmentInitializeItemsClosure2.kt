package com.fenneto.app.fragment.address

internal object AddressFragmentInitializeItemsClosure2 : (State, EditTextState) -> State {
    override fun invoke(prevState: State, editTextState: EditTextState): State =
        prevState.copy(
            address = prevState.address?.copy(
                fullName = editTextState.value
            )
        )
}
