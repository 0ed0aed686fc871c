package com.fenneto.app.fragment.address

internal object AddressFragmentInitializeItemsClosure9 : (State) -> EditTextState {
    override fun invoke(state: State): EditTextState =
        EditTextState(state.address?.postalCode ?: "")
}
