/*
 * Shows the shipping companies available in the current user's country as one Groupie section
 * inside a padded RecyclerView. A factory method sets the section's header before any view exists,
 * and for the add-product variant it also sets a footer. UWCreateView then attaches that same
 * section to the adapter. On each resume, the account's shippers are queried and the section's
 * items are replaced with home-delivery shippers, then service-point shippers, then a buyer-pickup
 * entry.
 */
package com.fenneto.app.fragment.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialize.util.UIUtils
import com.fenneto.app.AccountShippersQuery
import com.fenneto.app.R
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.BaseHomeFragment
import com.fenneto.app.fragment.address.Address
import com.fenneto.app.items.ShipperItem
import com.fenneto.app.items.StaticLayoutItem
import com.fenneto.app.type.Country
import com.fenneto.app.view.UWToolbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

class ShipperEnableFragment : BaseHomeFragment() {

    /**
     * Built along with the fragment, so the factory methods can set the header and footer before
     * UWCreateView runs.
     */
    private val shippersSection = Section()
    private val adapter = GroupAdapter<GroupieViewHolder>()

    companion object {
        fun newSettingsInstance(): ShipperEnableFragment {
            val f = ShipperEnableFragment()
            f.shippersSection.setHeader(StaticLayoutItem(R.layout.item_shipper_enable_header))
            return f
        }

        fun newAddProductInstance(): ShipperEnableFragment {
            val f = ShipperEnableFragment()
            f.shippersSection.setHeader(StaticLayoutItem(R.layout.item_shipper_enable_add_product_header))
            f.shippersSection.setFooter(ShipperEnableAddProductFooterItem())
            return f
        }
    }

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        // Throws if the fragment is not attached to a context.
        val context = this.context!!

        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Lets rows scroll under the 6dp padding instead of being clipped at its edge.
        recyclerView.clipToPadding = false
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.uw_background_primary))
        val padding = UIUtils.convertDpToPixel(6f, context).toInt()
        recyclerView.setPadding(padding, padding, padding, padding)

        adapter.add(shippersSection)

        return recyclerView
    }

    override fun onResume() {
        super.onResume()

        // Rebinds the rows already shown; the query below replaces them later.
        adapter.notifyDataSetChanged()

        // Unknown or missing user country falls back to NL
        val country = UserProvider.getInstance().currentUser.country
        // The country string must equal a Country constant's name exactly; any other value, or
        // null, queries NL.
        GraphQLProvider.query(homeActivity as Context, AccountShippersQuery(Country.values().find { it.name == country } ?: Country.NL), { data: AccountShippersQuery.Data ->
            val homeDeliveryShippers = data.homeDelivery()
                .map { it.fragments().accountShipper() }
                .distinctBy { it.code() }
                .filter { it.code() != "USER" }
                .map {
                    // Home-delivery shippers are always shown as enabled and not seller-managed;
                    // for a repeated code, only the first occurrence is kept.
                    ShipperItem(
                        id = it.id(),
                        code = it.code(),
                        name = it.name(),
                        enabled = true,
                        seller_managed = false,
                        logoUrl = it.logo().url()
                    )
                }
            // Each list is deduplicated separately, so a code found in both lists appears twice.
            val servicePointShippers = data.servicePoints()
                .map { it.fragments().accountShipper() }
                .distinctBy { it.code() }
                .filter { it.code() != "USER" }
                .map {
                    // Service-point shippers carry the viewer's own enabled flag and are
                    // seller-managed.
                    ShipperItem(
                        id = it.id(),
                        code = it.code(),
                        name = it.name(),
                        enabled = it.viewerHasEnabled(),
                        seller_managed = true,
                        logoUrl = it.logo().url()
                    )
                }

            val allShippers = homeDeliveryShippers + servicePointShippers

            // Throws inside the callback if the response has no viewer.
            val buyerPickupEnabled = data.viewer()!!.account().buyerPickupEnabled()
            // Null when the account has no default address.
            val defaultAddress = data.viewer()!!.account().defaultAddress()?.fragments()?.addressFragment()?.let { Address.fromGraphQL(it) }

            // Replaces the items between the header and the footer; the buyer-pickup entry always
            // comes last.
            shippersSection.update(
                allShippers + BuyerPickupItem(
                    buyerPickupEnabled,
                    defaultAddress
                )
            )
        })
    }

    override fun getTitle(): String {
        return UWText.get("shipping_choose_companies")
    }

    override fun getToolbarType(): UWToolbar.UWToolBarType {
        return UWToolbar.UWToolBarType.TITLE
    }

    override fun getRawTitle(): String {
        // A fixed English string, unlike the localized text from getTitle.
        return "Enable/disable shippers"
    }

    override fun showsUpInGA(): Boolean {
        return true
    }
}
