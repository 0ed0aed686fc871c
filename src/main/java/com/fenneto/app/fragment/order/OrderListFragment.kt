/*
 * Shows the user's bought or sold orders in a two-column grid, fetched over GraphQL 30 at a time
 * when the fragment becomes visible and again as the list scrolls. The `after` cursor carries the
 * position between pages, and `locked` keeps a second request from starting while one is pending
 * or after the last page. Each reload bumps `loadGeneration`, so replies to requests started
 * before it are dropped. A spinner at position 0 stands for "first page not shown yet"; the first
 * reply replaces it, and later pages are appended.
 */
package com.fenneto.app.fragment.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialize.util.UIUtils
import com.fenneto.app.BaseActivity
import com.fenneto.app.OrdersQuery
import com.fenneto.app.R
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.BaseHomeFragment
import com.fenneto.app.fragment.OrdersConnection
import com.fenneto.app.helpers.InfiniteScrollListener
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.items.NoResultsItem
import com.fenneto.app.items.StaticLayoutItem
import com.fenneto.app.view.UWToolbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import icepick.Icepick

class OrderListFragment : BaseHomeFragment() {

    enum class OrderType {
        BOUGHT, SOLD
    }

    /**
     * Must be set through newInstance before any load, because the query builder throws a
     * NullPointerException when it is null.
     */
    var orderType: OrderType? = null

    val adapter = GroupAdapter<GroupieViewHolder>()
    // Set while a page is loading or when there are no more pages
    var locked = false
    /**
     * Cursor of the last page received; null asks the server for the first page.
     */
    var after: String? = null
    /**
     * Each request captures this value, and its callbacks do nothing if it has changed since.
     */
    private var loadGeneration = 0

    companion object {
        fun newInstance(orderType: OrderType) : OrderListFragment {
            val orderListFragment = OrderListFragment()
            orderListFragment.orderType = orderType
            return orderListFragment
        }
    }

    override fun showsUpInGA() = false
    override fun getRawTitle() = "Orders"
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // loadOrders checks userVisibleHint itself, so scroll events on a hidden page never fetch.
        if (isVisibleToUser) loadOrders()
    }

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup? {
        val recyclerView = RecyclerView(context!!)
        recyclerView.adapter = adapter
        recyclerView.clipToPadding = false
        recyclerView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.uw_background_primary))
        val padding = UIUtils.convertDpToPixel(6f, context).toInt()
        recyclerView.setPadding(padding, padding, padding, padding)
        // OrderListItem asks for spanCount / 2 = 1 of these 2 spans, so orders sit two per row.
        adapter.spanCount = 2
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.spanSizeLookup = adapter.spanSizeLookup
        recyclerView.layoutManager = layoutManager
        adapter.setOnItemClickListener { item, _ ->
            if (item is OrderListItem) {
                NavigationHelper.pushStackGoTo(getHomeActivity() as BaseActivity, OrderFragment.newInstance(item.orderId))
            }
        }

        // loadOrders treats any item at position 0 that is not an OrderListItem as the first-page
        // placeholder and replaces it.
        adapter.add(StaticLayoutItem(R.layout.item_spinner))

        // Scroll triggers that arrive while a page is pending or after the last page are ignored,
        // because loadOrders returns while locked.
        recyclerView.addOnScrollListener(object : InfiniteScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {

                loadOrders()
            }
        })

        return recyclerView
    }

    override fun onResume() {
        super.onResume()

        if (mVisibleToUser) {
            reloadOrders()
        }
    }

    /**
     * Returns the list to its first-page state. Bumping the generation makes any pending reply be
     * discarded, and unlocking lets the new load start even though that older request still holds
     * the lock.
     */
    private fun reloadOrders() {
        adapter.clear()
        adapter.add(StaticLayoutItem(R.layout.item_spinner))
        loadGeneration++
        after = null
        locked = false
        loadOrders()
    }

    private fun loadOrders() {
        if (locked || !userVisibleHint) return

        locked = true
        // Captured now so the callbacks can tell whether a reload happened while this request was
        // pending.
        val generation = loadGeneration
        GraphQLProvider.query(OrdersQuery.builder()
            .first(30)
            .after(after)
            .type(when (orderType ?: throw NullPointerException()) {
                OrderType.BOUGHT -> com.fenneto.app.type.OrderType.BOUGHT
                OrderType.SOLD -> com.fenneto.app.type.OrderType.SOLD
            })
            .build(), { data -> getHomeActivity()?.runOnUiThread {
                // A reply from before the latest reload must not touch the cursor, the lock or the
                // list.
                if (generation != loadGeneration) return@runOnUiThread
                val nodes = data.viewer()?.ordersConnection()?.fragments()?.ordersConnection()?.nodes() ?: return@runOnUiThread
                val pageInfo = data.viewer()?.ordersConnection()?.fragments()?.ordersConnection()?.pageInfo()
                after = pageInfo?.endCursor()
                // With hasNextPage false, locked stays true and paging stops; with true, the next
                // scroll loads more. If pageInfo is missing, it unlocks only when this page
                // returned nodes.
                locked = !(pageInfo?.hasNextPage() ?: nodes.isNotEmpty())
                val orders = nodes.map {
                    // A legacy order takes its image from its single item, and a cart group order
                    // from the first item in its cart. Each item kind keeps its image at a
                    // different path, and any other kind gets no image.
                    val isLegacy = it is OrdersConnection.AsLegacyOrder
                    val image = if (it is OrdersConnection.AsLegacyOrder) {
                        val item = it.item()
                        when (item) {
                            is OrdersConnection.AsProduct -> item.fragments().orderProductImage()?.image()?.url()
                            is OrdersConnection.AsProductBidGroup -> item.fragments().orderProductBidGroupImage()?.product()?.fragments()?.orderProductImage()?.image()?.url()
                            is OrdersConnection.AsBundleBidGroup -> item.fragments().orderBundleBidGroupImage()?.image()?.url()
                            else -> null
                        }
                    } else if (it is OrdersConnection.AsCartGroupOrder) {
                        val firstItem = it.cartGroup().items()?.firstOrNull()
                        when (firstItem) {
                            is OrdersConnection.AsProduct1 -> firstItem.fragments().orderProductImage()?.image()?.url()
                            is OrdersConnection.AsProductBidGroup1 -> firstItem.fragments().orderProductBidGroupImage()?.product()?.fragments()?.orderProductImage()?.image()?.url()
                            is OrdersConnection.AsBundleBidGroup1 -> firstItem.fragments().orderBundleBidGroupImage()?.image()?.url()
                            else -> null
                        }
                    } else null

                    // The chat target is the other party: the buyer when the viewer is the seller,
                    // else the seller. The status is the localized text for the order state's key.
                    OrderListItem(it.id(), isLegacy, if (it.viewerIsSeller()) it.buyer().id() else it.seller().id(),
                        UWText.get(OrderBaseFragment.OrderState.fromGraphQL(it.state()).key), image)
                }
                // Position 0 already holding an order means earlier pages are shown, so this page
                // is appended; otherwise the placeholder is replaced, by a no-results item when
                // the first page is empty.
                if (adapter.getItem(0) is OrderListItem) {
                    adapter.addAll(orders)
                } else {
                    if (orders.isEmpty())
                        adapter.update(listOf(NoResultsItem()))
                    else
                        adapter.update(orders)
                }
            }}, { error -> getHomeActivity()?.runOnUiThread {
                if (generation != loadGeneration) return@runOnUiThread
                GraphQLProvider.showToast(context, error)
                // On a failed first page the spinner gives way to a no-results item. Unlocking
                // lets the next scroll or visibility change retry.
                if (adapter.getItem(0) !is OrderListItem) adapter.update(listOf(NoResultsItem()))
                locked = false
            }}
        )
    }

    override fun getTitle(): String {
        return UWText.get("orders_my_orders")!!
    }

    override fun getToolbarType(): UWToolbar.UWToolBarType {
        return UWToolbar.UWToolBarType.TITLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Icepick restores the annotated fields saved in onSaveInstanceState.
        Icepick.restoreInstanceState(this, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        Icepick.saveInstanceState(this, outState)
    }
}
