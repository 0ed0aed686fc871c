/*
 * Reducer that ignores the previous state and builds a fresh State from the fetched address marked
 * as saved, with the two leading flags false and the last value null.
 */
package com.fenneto.app.fragment.address

import com.fenneto.app.GetAddressQuery

internal class AddressFragmentLoadSavedAddress(private val address: GetAddressQuery.Address) : (State) -> State {
    override fun invoke(state: State): State {
        val fragment = address.fragments().addressFragment()
        return State(false, false, Address.fromGraphQL(fragment).copy(isSaved = true), null)
    }
}
