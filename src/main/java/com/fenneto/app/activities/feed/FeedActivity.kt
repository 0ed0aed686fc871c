/*
 * Shows a two-column, paged product feed driven by the current Filters, with swipe-to-refresh,
 * infinite scrolling and chips for active filters. Each reload bumps a generation counter and
 * resets the cursor, so fetchProducts starts from an empty section and drops responses from older
 * requests. Each page's products are merged with server-sent HTML or seller-recommendation cards
 * keyed by absolute feed position, and spaceCounter tracks grid cells so wide cards start on a
 * fresh row. The search and filter screens return a filters URI under one request code, which
 * rebuilds the filters and reloads. Impressions are sent once per product when scrolling stops,
 * using productsMetaData as the tracked set.
 */
package com.fenneto.app.activities.feed

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mikepenz.materialize.util.UIUtils
import com.fenneto.app.FeedQuery
import com.fenneto.app.R
import com.fenneto.app.activities.product.ProductState
import com.fenneto.app.activities.search.SearchActivity
import com.fenneto.app.data.ProductSource
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.KYCStatusProvider
import com.fenneto.app.data.providers.LocationProvider
import com.fenneto.app.data.services.EventsProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.experiment.Experiment
import com.fenneto.app.fragment.statefragment.BaseActivity
import com.fenneto.app.helpers.InfiniteScrollListener
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.items.HTMLItem
import com.fenneto.app.items.ProductItem
import com.fenneto.app.items.RecommendedSeller
import com.fenneto.app.items.RecommendedSellersItem
import com.fenneto.app.migration.MigrationManager
import com.fenneto.app.navigation.pathhandlers.FiltersHandler
import com.fenneto.app.reactnative.activity.ReactFilterActivity
import com.fenneto.app.type.BuyerPickupRange
import com.fenneto.app.type.FeedItemStyle
import com.fenneto.app.type.KYCStatus
import com.fenneto.app.type.ProductFilters
import com.fenneto.app.type.ProductsOrder
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_feed.*

@Suppress("DEPRECATION")
class FeedActivity : BaseActivity() {

    // Built in onPostCreate from the "url" extra or defaults, and replaced whenever a search or
    // filter screen returns a URI.
    private lateinit var filters: Filters
    // Paging cursor for the next request; null means the next fetch is a first page, which clears
    // the feed and starts a new browse event.
    private var after: String? = null
    // Set from the last response's hasNextPage and checked by fetchProducts so scrolling stops
    // requesting once the feed is exhausted.
    private var endReached = false
    private var fetching = false
    // Captured by each fetch and compared in its callbacks, so a response that arrives after a
    // reload is dropped.
    private var fetchGeneration = 0
    // Grid cells filled so far across all loaded pages (small card or product 1, wide card 2); its
    // parity tells whether a row is half full.
    private var spaceCounter = 0
    private val productsAdapter = GroupAdapter<GroupieViewHolder>()
    private val activeFiltersAdapter = GroupAdapter<GroupieViewHolder>()
    // Kept as one group inside productsAdapter so pages are appended and cleared here without
    // re-adding it to the adapter.
    private var feedSection = Section()

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Users in this experiment variant are sent into the migration flow before the feed is set
        // up.
        if (Experiment.PHASE_ONE.inVariant()) {
            MigrationManager.instance.proceedToMigration(this, true)
        }

        if (intent.hasExtra("url")) {
            val url = intent.getStringExtra("url")
            this.filters = Filters(Uri.parse(url))
        } else {
            this.filters = Filters()
        }

        activeFilters.adapter = activeFiltersAdapter
        // A department chip reopens the filter screen with the current filters; any other chip
        // removes its own filter and reloads.
        activeFiltersAdapter.setOnItemClickListener { item, _ ->
            if (item is DepartmentActiveFilterItem)  {
                openFilters(filters.filters)
            } else if (item is ActiveFilterItem) {
                item.filter.removeFilter(item.filter)
                reloadProducts()
            }
        }


        UWEventHelper.trackEvent(Event.FEED_VIEW)

        // Set before the layout manager is built because the grid takes its span count from the
        // adapter, and the spanSizeLookup lets wide cards take both columns.
        this.productsAdapter.spanCount = 2
        val layoutManager = GridLayoutManager(this, productsAdapter.spanCount)
        layoutManager.spanSizeLookup = productsAdapter.spanSizeLookup
        this.products.layoutManager = layoutManager
        this.products.adapter = productsAdapter

        // Pads every cell by 4dp on each side, so neighbouring cells end up 8dp apart.
        this.products.addItemDecoration(object : RecyclerView.ItemDecoration() {
            val offset = UIUtils.convertDpToPixel(4f, this@FeedActivity).toInt()

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(offset, offset, offset, offset)
            }
        })

        productsAdapter.add(feedSection)

        this.swiperefresh.setOnRefreshListener { reloadProducts() }
        // First load; the infinite scroll listener below only adds later pages.
        reloadProducts()


        this.products.addOnScrollListener(object : InfiniteScrollListener(layoutManager) {
            // May run while a request is in flight; fetchProducts ignores the call then, or once
            // the end is reached.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                fetchProducts()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Despite the name, this is the first fully visible position; the loop walks
                    // from there back to position 0, and position 0 or -1 (nothing fully visible)
                    // sends no events.
                    val lastVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()

                    if (lastVisibleItem > 0) {
                        EventsProvider.newScrollEvent()
                        var index = lastVisibleItem
                        while (index >= 0) {
                            val item = productsAdapter.getItem(index)
                            // Stops at the first product without metadata or already tracked, so
                            // each settle only reports the untracked run just above that point,
                            // each with its adapter index.
                            if (item is ProductItem) {
                                if (!productsMetaData.containsKey(item.productId)) {
                                    return
                                } else if (productsMetaData[item.productId]!!.isTracked) {
                                    return
                                }

                                (productsMetaData[item.productId]!!).isTracked = true
                                EventsProvider.newProductImpression(item.productId.toInt(), index, productsMetaData[item.productId]!!.sourceVariantId)
                            }
                            index--
                        }
                    }
                }
            }
        })

        // At the task root the button opens the drawer and the alert badge can show; otherwise it
        // acts as back.
        this.navigationButton.setImageResource(if (this.isTaskRoot) R.drawable.ic_menu else R.drawable.ic_back)
        this.navigationButton.setOnClickListener {
            if (this.isTaskRoot) drawerMenu.drawer.openDrawer()
            else onBackPressed()
        }

        this.filterButton.setOnClickListener {
            // The department filter is added to a clone, so the feed's own filters stay as they
            // are until the filter screen returns.
            val stealthClone = this.filters.clone()
            stealthClone.ensureDepartmentFilter()
            openFilters(stealthClone.filters)
        }

        invalidateSearchBar(filters.filters.query())
        // Clearing the text drops only the query; other filters stay and the feed reloads.
        clearIcon.setOnClickListener {
            invalidateSearchBar(null)
            this.filters.setTextFilter(null)
            reloadProducts()
        }

        searchBar.setOnClickListener { startSearching() }
    }

    private fun startSearching() {
        val intent = Intent(this, SearchActivity::class.java)
        // The search screen gets the full filters URL and, like the filter screen, returns a URI
        // that onActivityResult turns into new filters.
        intent.putExtra("url", FiltersHandler.getUrl(filters.filters).toString())
        startActivityForResult(intent, FILTER_RESULT_CODE)
    }


    private fun openFilters(filters: ProductFilters) {
        val reactIntent = Intent(this, ReactFilterActivity::class.java)
        reactIntent.putExtra("JSON_MESSAGE", "{\"sender'\": \"FilterButton\", \"url\":\"${FiltersHandler.getUrl(filters)}\"}")
        startActivityForResult(reactIntent, FILTER_RESULT_CODE)
    }

    // Clears every filter and the search text, then reloads from the first page.
    fun resetFilters() {
        this.filters.clearFilters()
        invalidateSearchBar(null)
        reloadProducts()
    }

    private fun reloadProducts() {
        // Active-filter chips and the filter icon are rebuilt from scratch on every reload;
        // unknown filter kinds are skipped.
        this.activeFiltersAdapter.clear()
        val activeFilterList = this.filters.activeFilters
        if (activeFilterList.isEmpty()) {
            this.activeFilters.visibility = View.GONE
            this.findViewById<ImageView>(R.id.filterButton).setImageResource(R.drawable.ic_filter)
        } else {
            this.activeFilters.visibility = View.VISIBLE
            this.findViewById<ImageView>(R.id.filterButton).setImageResource(R.drawable.ic_filter_active)
            activeFiltersAdapter.addAll(activeFilterList.mapNotNull {
                when (it) {
                    is DepartmentActiveFilter -> DepartmentActiveFilterItem(it)
                    is ActiveFilter -> ActiveFilterItem(it)
                    else -> null
                }
            })
        }
        val currentLocation = LocationProvider.location
        // When the stored location follows the device, a fresh position is fetched first and the
        // paging state is reset only in its callback, so the query uses the new location.
        if (currentLocation != null && currentLocation.isCurrentLocation) {
            this.swiperefresh.isRefreshing = true
            LocationProvider.getCurrentLocation(this) { location ->
                LocationProvider.location = location
                this.after = null
                this.endReached = false
                // Bumping the generation and clearing fetching lets this fetch start at once while
                // any older request is still pending; its result is then ignored.
                this.fetchGeneration++
                this.fetching = false
                this.spaceCounter = 0
                fetchProducts()
            }
        } else {
            after = null
            endReached = false
            fetchGeneration++
            fetching = false
            spaceCounter = 0
            fetchProducts()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the search and filter screens use this request code; a cancelled result or one
        // without a URI leaves the feed untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == FILTER_RESULT_CODE && data?.data != null) {
            val uri = data.data ?: return
            this.filters = Filters(uri)
            invalidateSearchBar(filters.filters.query())
            reloadProducts()
        }
    }

    // A null query shows the placeholder text in the faint colour and hides the clear icon; any
    // other string shows in the primary colour with the icon.
    private fun invalidateSearchBar(query: String?) {
        this.searchInput.text = query ?: UWText.get("products_search_ph_2")
        clearIcon.visibility = if (query == null) View.GONE else View.VISIBLE
        searchInput.setTextColor(ContextCompat.getColor(this, if (query == null) R.color.uw_label_quaternary else R.color.uw_label_primary))
    }

    // Requests 60 products after the current cursor; when the cursor is null it first empties the
    // section and metadata and records a browse event with the span count.
    private fun fetchProducts() {
        if (fetching || endReached) return
        fetching = true
        val generation = fetchGeneration
        this.swiperefresh.isRefreshing = true
        val query = this.filters.getFeedQuery(60, after)
        if (this.after == null) {
            productsMetaData.clear()
            feedSection.update(listOf())
            EventsProvider.newBrowseEvent(query, this.productsAdapter.spanCount)
        }
        GraphQLProvider.query(this, query, {
            if (generation != fetchGeneration) return@query
            // Inserted content is keyed by absolute product position; the map is replaced only
            // when a response carries such content, and each entry is removed once placed.
            it!!.alternatingContent()?.let { alterContent ->
                alternatingContent.clear()
                alterContent.forEach { content ->
                    content.item()?.let { item -> alternatingContent[content.position()] = item }
                }
            }

            // Metadata holds one entry per product already shown, so its size is the absolute
            // position of this page's first product; for example, after 60 products the first new
            // product is position 60.
            val offset = this.productsMetaData.size
            val panel = it.productsConnection()
            // Products already in the feed are dropped, which also keeps their existing tracking
            // state.
            val items = panel.nodes().mapNotNull { product ->
                if (!productsMetaData.containsKey(product.id())) {
                    productsMetaData[product.id()] = ProductMetaData(false, product.sourceVariantId())
                    // Newest and most-viewed orders are tagged as date feed, price orders as price
                    // feed, and any other order as the recommended feed.
                    val source = when (this@FeedActivity.filters.orderBy) {
                        ProductsOrder.NEWEST, ProductsOrder.MOST_VIEWED -> ProductSource.DATE_FEED
                        ProductsOrder.MOST_EXPENSIVE, ProductsOrder.CHEAPEST -> ProductSource.PRICE_FEED
                        else -> ProductSource.RFY_FEED
                    }.apply {
                        sourceVariantId = product.sourceVariantId()
                        browseEventId = EventsProvider.browseEvent?.uuid?.toString()
                    }

                    return@mapNotNull ProductItem(
                            id = product.id(),
                            url = product.image().url(),
                            amount = product.price().amount(),
                            state = ProductState.ACTIVE,
                            size = product.size()?.label(),
                            isNearby = product.buyerPickup()?.range() == BuyerPickupRange.NEARBY,
                            isOutletProduct = product.outletDiscount() != null,
                            isMarkedDown = product.outletDiscount()?.preOutletPrice()?.amount(),
                            discountPercentage = product.outletDiscount()?.discountPercentage(),
                            source = source
                    )
                }

                return@mapNotNull null
            }

            // Walks the page in order, placing any card due at a product's absolute position just
            // before or after that product.
            val feedItems = items.foldIndexed(mutableListOf<Group>()) { index, acc, pItem ->
                val content = alternatingContent[offset + index]
                val futureStyle = if (alternatingContent.contains(offset + index)) {
                     alternatingContent.remove(offset + index)
                    when (content) {
                        is FeedQuery.AsHTMLFeedItem -> HTMLItem(content.campaignId(), content.html(), content.style())
                        is FeedQuery.AsRecommendedSellersFeedItem -> RecommendedSellersItem(content.recommendedSellers().map { seller ->
                            RecommendedSeller(
                                    id = seller.id(),
                                    displayName = seller.displayName(),
                                    imageUrl = seller.profileImage()?.url(),
                                    badgeUrl = seller.badge()?.icon()?.url(),
                                    viewerIsFollowing = seller.viewerIsFollowing()
                            )
                        })
                        else -> null
                    }
                } else null

                // true when the product item was already placed before the wide item
                val productAdded = futureStyle?.let {
                    val style = content!!.style()
                    when (style) {
                        // Small cards take one cell like a product and go right before it.
                        FeedItemStyle.SMALL -> {
                            acc.add(futureStyle)
                            spaceCounter += 1
                            false
                        }
                        FeedItemStyle.WIDE -> {
                            // With two columns, an odd counter means a half-filled row; for
                            // example, counter 3 gives 3 % 2 + 2 = 4 > 2, so the wide card would
                            // otherwise leave a gap.
                            if (spaceCounter % productsAdapter.spanCount + 2 > productsAdapter.spanCount) {
                                // The product filling the half row is moved after the wide card,
                                // so it and the current product share the next row; for example,
                                // counter 3 ends at 6.
                                if (acc.isNotEmpty() && acc[acc.lastIndex] is ProductItem) {
                                    val check = acc[acc.lastIndex]
                                    acc[acc.lastIndex] = futureStyle
                                    acc.add(check)
                                    spaceCounter += 2
                                    false
                                } else {
                                    // With no product earlier in this page to move, the current
                                    // product fills the row first and returns true so it is not
                                    // added twice; counter 1 ends at 4.
                                    acc.add(pItem)
                                    acc.add(futureStyle)
                                    spaceCounter += 3
                                    true
                                }
                            } else {
                                // Even counter: the row is empty, so the wide card goes straight
                                // in.
                                acc.add(futureStyle)
                                spaceCounter += 2
                                false
                            }
                        }
                        else -> false
                    }
                } ?: false
                if (!productAdded) {
                    acc.add(pItem)
                    spaceCounter += 1
                }
                acc
            }

            feedSection.addAll(feedItems)

            // The no-results card appears only when the whole feed is empty, and the end card only
            // when the server reports no next page; a null hasNextPage counts as more pages.
            if (feedSection.itemCount == 0) {
                feedSection.add(FeedNoResultsItem())
            }
            else if (panel.pageInfo().hasNextPage() == false) {
                feedSection.add(FeedEndOfResultsItem())
            }

            this.swiperefresh.isRefreshing = false
            fetching = false
            // Cursor and end flag are updated only after the items are added, and fetching is
            // cleared here so the next scroll can load the next page.
            after = panel.pageInfo().endCursor()
            endReached = panel.pageInfo().hasNextPage() == false
        }, {
            // On failure the cursor and end flag stay as they were, so the next scroll or refresh
            // asks for the same page again.
            if (generation != fetchGeneration) return@query
            Toast.makeText(this, UWText.get("gen_no_internet_err"), Toast.LENGTH_SHORT).show()
            swiperefresh.isRefreshing = false
            fetching = false
        })
    }

    private var disposable: Disposable? = null

    override fun onResume() {
        super.onResume()
        // Subscribed in onResume and disposed in onPause, so each visible period holds exactly one
        // subscription.
        disposable = KYCStatusProvider.subject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // The alert icon shows only on the task-root feed and only for the three
                    // statuses that need user action.
                    this.findViewById<ImageView>(R.id.alert).visibility = if (this.isTaskRoot && it in arrayOf(KYCStatus.PHOTO_ID_REQUIRED, KYCStatus.ADDRESS_VERIFICATION_REQUIRED, KYCStatus.ACCOUNT_LINK_REQUIRED)) View.VISIBLE else View.GONE
                }
    }

    override fun onPause() {
        super.onPause()
        disposable?.dispose()
    }

    override val layout: Int get() = R.layout.activity_feed
    override val screenTitle: String get() = "feed"

    // Absolute feed position to the card to insert there.
    private val alternatingContent = HashMap<Int, FeedQuery.Item>()

    // Product id to impression state; cleared on each first-page fetch, and its size gives the
    // position offset for new pages.
    private var productsMetaData = HashMap<String, ProductMetaData>()

    companion object {
        // Shared request code for the search and filter screens.
        const val FILTER_RESULT_CODE = 41235
    }

    // isTracked is set once an impression is sent; sourceVariantId is reported with that
    // impression.
    data class ProductMetaData(var isTracked: Boolean, val sourceVariantId: String?)
}
