/*
 * Shows a user's closet products in a two-column grid, loading them in pages of 30 from a GraphQL
 * connection query as the list scrolls. All paging data lives in ProductsFragmentState. A null
 * cursor means the list must be rebuilt from the first page, so stateChanged calls fetchProducts
 * whenever the cursor is reset. Each response stores the next cursor, the end flag and the ids
 * listed so far. The fetching flag keeps requests from overlapping, and a PublishSubject shared
 * with own-product items lets them force a reload from the top.
 */
package com.fenneto.app.fragment.closet

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialize.util.UIUtils
import com.fenneto.app.ClosetProductsQuery
import com.fenneto.app.R
import com.fenneto.app.data.ProductSource
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.fragment.statefragment.StateFragment
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.helpers.InfiniteScrollListener
import com.fenneto.app.items.AddProductItem
import com.fenneto.app.items.OwnProductItem
import com.fenneto.app.items.ProductItem
import com.fenneto.app.type.BuyerPickupRange
import com.fenneto.app.type.ProductState
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.fragment_recyclerview_grid.view.*

class ProductsFragment : StateFragment<ProductsFragmentState>() {
    override fun getLayout(): Int {
        return R.layout.fragment_recyclerview_grid
    }

    override fun getTitle(): String? = null
    override fun getRawTitle(): String? = "Closet products"

    override fun initializeState(): ProductsFragmentState {
        // The !! throws if the arguments lack userId; newInstance is what puts it there.
        val userId = arguments?.getString("userId")!!
        return ProductsFragmentState(userId)
    }

    // Set only by newInstance; while null, a first-page load leaves the button section empty.
    private var closetSubscription: Subscription<ClosetFragmentState>? = null

    override fun initializeItems(vg: ViewGroup) {
        val adapter = GroupAdapter<GroupieViewHolder>()
        // This count and the layout manager's must match, so adapter.spanSizeLookup sizes cells
        // against the same two columns that are drawn.
        adapter.spanCount = 2
        adapter.add(buttonSection)
        adapter.add(productsSection)

        val gridLayoutManager = vg.recyclerView.layoutManager as GridLayoutManager
        gridLayoutManager.spanCount = 2
        gridLayoutManager.spanSizeLookup = adapter.spanSizeLookup

        // The page and count arguments are ignored because the state cursor drives paging;
        // fetchProducts returns early while a request is in flight or the end was reached.
        vg.recyclerView.addOnScrollListener(object: InfiniteScrollListener(gridLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                fetchProducts()
            }
        })

        vg.recyclerView.adapter = adapter
        vg.recyclerView.addItemDecoration(object: RecyclerView.ItemDecoration() {
            // The same 4dp is applied to every side of each cell, so neighbouring cells end up 8dp
            // apart.
            val offset = UIUtils.convertDpToPixel(4f, context).toInt()
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(offset, offset, offset, offset)
            }
        })

        // An emission clears the cursor and end flag. stateChanged then sees after == null and
        // reloads the first page, which replaces the sections rather than appending to them.
        subscription.subscribe(invalidateProductsSubject.subscribe {
            subscription.reduce {
                it.copy(after=null, endReached=false)
            }
        })
    }

    override fun stateChanged(state: ProductsFragmentState) {
        // Any later state change made while after is still null calls back in here; the fetching
        // guard in fetchProducts keeps that from sending a second request.
        if (state.after == null)
            fetchProducts()
    }

    fun fetchProducts() {
        // This snapshot is read once, so after and productIds below keep these values even after
        // the reduce that follows.
        val (userId, after, fetching, endReached, productIds) = subscription.state

        if (fetching || endReached)
            return

        // The flag is set before the query goes out, so scroll and state callbacks that arrive
        // meanwhile stop at the guard above.
        subscription.reduce {
            it.copy(fetching = true)
        }

        val query = ClosetProductsQuery
                .builder()
                .userId(userId)
                .first(30)
                .after(after)
                .build()

        GraphQLProvider.query(context, query, { data ->
            data?.user()?.let {user ->
                user.productsConnection()?.let { connection ->
                    val products = connection.nodes()
                    // The known ids are copied, and the copy is cleared on a first-page load so
                    // ids from an earlier listing don't filter out reloaded products.
                    var newProductIds = productIds.toMutableList()
                    val currentUser = UserProvider
                            .getInstance()
                            .currentUser
                    // The current user's id is turned into a string so it can be compared with the
                    // String argument.
                    val isOwnCloset = "${currentUser.userId}" == userId

                    if (after == null) {
                        closetSubscription?.let {
                            buttonSection.update(listOf(ProductsButtonItem(it)))
                        }

                        // Reset ids
                        newProductIds.clear()
                    }

                    // Nodes already listed are dropped; with known ids [a, b] and a page [b, c],
                    // only c is added and shown.
                    products.filterNot {
                        newProductIds.contains(it.id())
                    }.also {
                        newProductIds.addAll(it.map { item -> item.id() })
                    }.map {
                        if (isOwnCloset)
                            OwnProductItem(
                                    publishSubject = invalidateProductsSubject,
                                    isExpired = it.state() == ProductState.EXPIRED,
                                    productId = it.id(),
                                    imageUrl = it.image().url(),
                                    price = it.price().amount(),
                                    state = com.fenneto.app.activities.product.ProductState.valueOf(it.state().rawValue()),
                                    Size = it.size()?.label(),
                                    isDiscount = it.outletDiscount() != null,
                                    originalPrice = it.outletDiscount()?.preOutletPrice()?.amount(),
                                    discountPrecentage = it.outletDiscount()?.discountPercentage(),
                                    source = ProductSource.CLOSET
                                            )
                        else
                            ProductItem(
                                    id = it.id(),
                                    image = it.image().url(),
                                    price = it.price().amount(),
                                    productState = com.fenneto.app.activities.product.ProductState.valueOf(it.state().rawValue()),
                                    sizeLabel = it.size()?.label(),
                                    inOutlet = it.outletDiscount() != null,
                                    isNearYou = it.buyerPickup()?.range() == BuyerPickupRange.NEARBY,
                                    preOutletPrice = it.outletDiscount()?.preOutletPrice()?.amount(),
                                    outletDiscount = it.outletDiscount()?.discountPercentage(),
                                    source = ProductSource.CLOSET
                            )
                    }.let {
                        // A first page replaces the section, with an add-product tile in front in
                        // one's own closet; later pages are appended.
                        if (after == null) {
                            if (isOwnCloset)
                                productsSection.update(listOf(AddProductItem()) + it)
                            else
                                productsSection.update(it)
                        }
                        else
                            productsSection.addAll(it)
                    }

                    // The end flag is set when the page reports no next page, which stops the
                    // scroll listener from fetching again.
                    subscription.reduce {
                        it.copy(
                                after = connection.pageInfo().endCursor(),
                                fetching = false,
                                endReached = !connection.pageInfo().hasNextPage()!!,
                                productIds = newProductIds
                        )
                    }
                }
            } ?: subscription.reduce { it.copy(fetching = false, endReached = true) }
        }, { error ->
            GraphQLProvider.showToast(context, error)
            // As with a missing user or connection, an error marks the end reached, so scrolling
            // stops retrying until an invalidate emission clears the flag.
            subscription.reduce { it.copy(fetching = false, endReached = true) }
        })
    }
    private val buttonSection = Section()
    private val productsSection = Section()
    // Passed to every OwnProductItem; initializeItems turns its emissions into a first-page
    // reload.
    private var invalidateProductsSubject = PublishSubject.create<Unit>()

    companion object {
        fun newInstance(closetSubscription: Subscription<ClosetFragmentState>): ProductsFragment {
            return ProductsFragment().apply {
                this.closetSubscription = closetSubscription
                // Only userId goes into the arguments; closetSubscription is held in the field
                // alone.
                this.arguments = bundleOf("userId" to closetSubscription.state.userId)
            }
        }
    }
}
