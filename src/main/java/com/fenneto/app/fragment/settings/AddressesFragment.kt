/*
 * A settings list with two sections, home addresses and pick-up points, refilled from two GraphQL
 * queries on every resume. Rows push FragmentAction values into subject. The view subscribes to
 * subject in UWCreateView and disposes the subscription in onDestroy. onAction then updates the
 * matching section in place, either marking a new default or dropping a removed row. The address
 * section has a fixed header and a NewAddressItem footer that opens the new-address editor.
 */
package com.fenneto.app.fragment.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenneto.app.AccountServicePointsQuery
import com.fenneto.app.GetAddressesQuery
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.BaseHomeFragment
import com.fenneto.app.fragment.address.Address
import com.fenneto.app.fragment.address.AddressFragment
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.items.StaticLayoutItem
import com.fenneto.app.view.UWToolbar
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * The user's home addresses and pick-up points (settings/addresses)
 */
class AddressesFragment : BaseHomeFragment() {

    /**
     * What a row asks for; each action carries the id of the address or service point it targets.
     */
    sealed class FragmentAction {
        data class RemoveAddress(val id: String) : FragmentAction()
        data class DefaultAddress(val id: String) : FragmentAction()
        data class RemoveServicePoint(val id: String) : FragmentAction()
        data class DefaultServicePoint(val id: String) : FragmentAction()
    }

    /**
     * Rows get this subject and emit into it. A PublishSubject only delivers values sent after
     * subscribing, so anything emitted before UWCreateView is lost.
     */
    private val subject = PublishSubject.create<FragmentAction>()
    private val addressesSection = Section()
    private val servicePointsSection = Section()
    private var disposable: Disposable? = null

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        val recyclerView = inflater.inflate(R.layout.fragment_recyclerview, container, false) as RecyclerView
        addressesSection.setHeader(StaticLayoutItem(R.layout.item_buyer_pickup_addresses_header))
        addressesSection.setFooter(NewAddressItem())
        val adapter = GroupAdapter<GroupieViewHolder>()
        adapter.add(addressesSection)
        adapter.add(servicePointsSection)
        recyclerView.adapter = adapter
        disposable = subject.subscribe { onAction(it) }
        return recyclerView
    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume, so coming back to this screen refreshes both lists. An answer
        // without a viewer, account or list leaves the section unchanged.
        GraphQLProvider.query(context, GetAddressesQuery(), { data ->
            val addresses = data.viewer()?.account()?.addresses() ?: return@query
            // The result is applied on the UI thread, and dropped if the fragment no longer has an
            // activity.
            activity?.runOnUiThread {
                addressesSection.update(addresses.map { AddressItem(Address.fromGraphQL(it.fragments().addressFragment()), subject) })
            }
        })
        GraphQLProvider.query(context, AccountServicePointsQuery.builder().build(), { data ->
            val servicePoints = data.viewer()?.account()?.servicePoints() ?: return@query
            activity?.runOnUiThread {
                servicePointsSection.update(servicePoints.map {
                    val point = it.servicePoint()
                    // Each pick-up row gets the account entry's id, its default flag and the
                    // user's full name, plus the point's name, address and shipper logo URL.
                    ServicePointItem(it.id(), point.name(), point.address(), it.isDefault, point.shipper().logo().url(),
                            "", subject, point.address(), it.userFullName())
                })
            }
        })
    }

    private fun onAction(action: FragmentAction) {
        val (section, id, remove) = when (action) {
            is FragmentAction.RemoveAddress -> Triple(addressesSection, action.id, true)
            is FragmentAction.DefaultAddress -> Triple(addressesSection, action.id, false)
            is FragmentAction.RemoveServicePoint -> Triple(servicePointsSection, action.id, true)
            is FragmentAction.DefaultServicePoint -> Triple(servicePointsSection, action.id, false)
        }
        // The section's itemCount and getItem also cover its header and footer. filterIsInstance
        // keeps only BaseAddressItem rows, so those are not fed back as body rows.
        val items = (0 until section.itemCount).map { section.getItem(it) }.filterIsInstance<BaseAddressItem>()
        // Setting a default clears it on every other row of the section. For example, with A as
        // the default and B, DefaultAddress(B) leaves only B as the default.
        if (!remove) items.forEach { it.isDefault = it.addressId == id }
        // Removal keeps every row except the one with that id. For default changes, remove is
        // false and all rows are kept.
        section.update(items.filter { !remove || it.addressId != id })
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    override fun getTitle(): String = UWText.get("settings_addresses")

    override fun getRawTitle() = "Addresses"

    override fun showsUpInGA() = true

    override fun getToolbarType(): UWToolbar.UWToolBarType = UWToolbar.UWToolBarType.TITLE

    /**
     * Footer row that opens the editor for a new address
     */
    private class NewAddressItem : Item() {
        override fun getLayout() = R.layout.item_locations_address

        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            // Reuses the address row layout, with the name hidden and the label showing the
            // "cart_add_address" text.
            viewHolder.containerView.findViewById<UWTextView>(R.id.name).visibility = android.view.View.GONE
            viewHolder.containerView.findViewById<UWTextView>(R.id.label).key = "cart_add_address"
            // Opens AddressFragment.newAddress() on the back stack only when the row sits in a
            // HomeActivity.
            viewHolder.itemView.setOnClickListener {
                (it.context as? HomeActivity)?.let { activity -> NavigationHelper.pushStackGoTo(activity, AddressFragment.newAddress()) }
            }
        }
    }
}
