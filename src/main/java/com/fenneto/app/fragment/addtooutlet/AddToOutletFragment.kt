/*
 * Shows a two-column grid of products that can be added to the outlet, and pages them in from a
 * GraphQL query. initializeItems sets up the RecyclerView, the footer button and the add-product
 * link. fetchProducts asks for 30 products at a time from the cursor held in state, then adds them
 * to productsSection on the UI thread and reduces them into State. Every state change calls
 * fetchProducts again, so the fetching and endReached flags are what stop repeated or endless
 * requests.
 */
package com.fenneto.app.fragment.addtooutlet

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.mikepenz.materialize.util.UIUtils
import com.fenneto.app.AvailableOutletProductsQuery
import com.fenneto.app.R
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.StateFragment
import com.fenneto.app.helpers.InfiniteScrollListener
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.items.StaticLayoutItem
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.AddProductHandler
import com.fenneto.app.view.UWButton
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

class AddToOutletFragment : StateFragment<State>() {
    private val adapter = GroupAdapter<GroupieViewHolder>()
    private val productsSection = Section()

    override fun getRawTitle() = "Add to outlet"
    override fun getTitle() = UWText.get("outlet_select_products_title")!!
    override fun getLayout() = R.layout.fragment_add_to_outlet

    override fun initializeState() = State()
    /**
     * Runs after each state change. The guards in fetchProducts stop this call from starting a
     * second request while one is pending, or any request after the last page.
     */
    override fun stateChanged(state: State) {
        fetchProducts()
        adapter.notifyDataSetChanged()

        val noResults = mRootView.findViewById<ScrollView>(R.id.noResults)
        // The empty view appears only once paging has finished with no products, so it stays
        // hidden during the first load.
        noResults.visibility = if (state.products.isEmpty() && state.endReached) View.VISIBLE else View.GONE
    }

    override fun initializeItems(vg: ViewGroup) {
        // Groupie and the GridLayoutManager both use two spans, and the adapter's span lookup
        // decides how wide each item is.
        adapter.spanCount = 2
        adapter.add(productsSection)

        val layoutManager = (vg.findViewById<RecyclerView>(R.id.recyclerView).layoutManager as GridLayoutManager)
        layoutManager.spanCount = 2
        layoutManager.spanSizeLookup = adapter.spanSizeLookup
        vg.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : InfiniteScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                // Scrolling near the end asks for the next page, and the fetching flag drops
                // duplicate triggers.
                fetchProducts()
            }
        })

        vg.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        vg.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Each item gets 4dp on every side, so neighbouring cards end up 8dp apart.
            val offset = UIUtils.convertDpToPixel(4f, context).toInt()

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(offset, offset, offset, offset)
            }
        })

        registerGroup(AddButton(subscription, vg.findViewById<LinearLayout>(R.id.footerContainer) as ViewGroup))

        vg.findViewById<UWButton>(R.id.addProductButton).setOnClickListener {
            val base = homeActivity ?: return@setOnClickListener

            val url = AddProductHandler.getUrl()
            Navigation.navigate(url, base)
        }

        UWEventHelper.trackEvent(Event.INITIATE_ADD_TO_OUTLET)
    }

    fun fetchProducts() {
        // This snapshot is taken before fetching is set, and the callbacks read it, so products
        // and after below come from the state at request time.
        val state = subscription.state
        if (state.fetching) {
            return
        }

        if (state.endReached) {
            return
        }

        subscription.reduce { it.copy(fetching = true) }

        GraphQLProvider.client.query(AvailableOutletProductsQuery
                .builder()
                .first(30)
                .after(state.after)
                .build()
        ).enqueue(object : ApolloCall.Callback<AvailableOutletProductsQuery.Data>() {
            // A failed request counts as the end of the list: fetching is cleared, and endReached
            // stops further attempts.
            override fun onFailure(e: ApolloException) {
                homeActivity?.runOnUiThread {
                    subscription.reduce { it.copy(fetching = false, endReached = true) }
                }
            }

            override fun onResponse(response: Response<AvailableOutletProductsQuery.Data>) {
                homeActivity?.runOnUiThread {
                    val data = response.data()
                    val viewer = data?.viewer()
                    // A response without the connection payload also ends paging.
                    val payload = viewer?.availableOutletProductsConnection() ?: run {
                        subscription.reduce { it.copy(fetching = false, endReached = true) }
                        return@runOnUiThread
                    }
                    val nodes = payload.nodes()
                    val existingProducts = state.products
                    val existingProductIds = existingProducts.map { it.id }.toMutableList()
                    // For a first page with results, the header is set and the duplicate check is
                    // emptied, so every node is kept.
                    if (state.after == null && nodes.isNotEmpty()) {
                        productsSection.setHeader(StaticLayoutItem(R.layout.item_outlet_header))
                        existingProductIds.clear()
                    }

                    // Nodes whose product id is already listed are skipped; with ids a and b shown
                    // and nodes a and c returned, only c is added.
                    val newProducts = nodes.filter { !existingProductIds.contains(it.product().id()) }
                            .map {
                                Product(
                                        id = it.product().id(),
                                        price = it.product().price().amount(),
                                        newPrice = it.nextOutletPrice().amount(),
                                        image = it.product().image().url(),
                                        discountPercentage = it.discountPercentage()
                                )
                            }
                    existingProductIds.addAll(newProducts.map { it.id })

                    val updatedProductList = mutableListOf(existingProducts, newProducts).flatten()
                    // Each item gets its index in the combined list: with 30 existing products and
                    // 2 new ones, the indices are 30 and 31.
                    val newItems = newProducts.mapIndexed { i, _ -> ProductItem(existingProducts.size + i, subscription) }
                    // The first page replaces the section's contents; later pages are appended.
                    if (state.after == null) {
                        productsSection.update(newItems)
                    } else {
                        productsSection.addAll(newItems)
                    }

                    subscription.reduce {
                        it.copy(
                                after = payload.pageInfo().endCursor(),
                                endReached = !payload.pageInfo().hasNextPage()!!,
                                products = updatedProductList.toMutableList(),
                                fetching = false
                        )
                    }
                }
            }
        })
    }

    companion object {
        fun newInstance(): AddToOutletFragment {
            return AddToOutletFragment()
        }
    }
}
