/*
 * Shows the account's saved addresses as a list under a fixed header, with a footer row for adding
 * a new address. initializeItems attaches one Section to a Groupie adapter on the recycler view.
 * Each onResume runs a GraphQL addresses query, and its callback refills that same Section and
 * copies the address list into the fragment's State through subscription.reduce.
 */
package com.fenneto.app.fragment.settings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenneto.app.GetAddressesQuery
import com.fenneto.app.R
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.address.Address
import com.fenneto.app.fragment.statefragment.StateFragment
import com.fenneto.app.items.StaticLayoutItem
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

class LocationSelectionFragment : StateFragment<State>() {

    /**
     * Kept as a field so the query callback in onResume can update the Section that is already
     * attached to the adapter, without building a new adapter.
     */
    private val addressesSection = Section()

    override fun initializeState(): State {
        return State()
    }

    override fun initializeItems(vg: ViewGroup) {
        val adapter = GroupAdapter<GroupieViewHolder>()

        addressesSection.setHeader(StaticLayoutItem(R.layout.item_buyer_pickup_addresses_header))
        addressesSection.setFooter(NewBuyerPickupAddressItem())
        adapter.add(addressesSection)

        val view = vg.findViewById<RecyclerView>(R.id.recyclerView)
        view.adapter = adapter
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the list is fetched again each time the fragment returns to the
        // foreground. If the viewer, the account or the address list is null, the Section and the
        // State both stay as they were.
        GraphQLProvider.query(context, GetAddressesQuery(), { data ->
            val accountAddresses = data.viewer()?.account()?.addresses()
            if (accountAddresses != null) {
                val addressList =
                    accountAddresses.map { address -> Address.fromGraphQL(address.fragments().addressFragment()) }
                val addressListItems =
                    addressList.map { address -> BuyerPickupAddressItem(address) }
                addressesSection.update(addressListItems)
                // The State gets the converted Address objects in a new ArrayList, while the
                // Section gets items built from that same list.
                subscription.reduce {
                    it.copy(addresses = ArrayList(addressList))
                }
            }
        })
    }

    override fun getTitle(): String {
        return UWText.get("settings_addresses")
    }

    override fun getLayout(): Int {
        return R.layout.fragment_recyclerview
    }

    override fun stateChanged(state: State) {

    }

    override fun getRawTitle(): String? {
        return "Select pick-up location"
    }
}
