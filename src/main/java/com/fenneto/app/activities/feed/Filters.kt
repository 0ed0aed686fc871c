/*
 * Holds the product feed's filter state and turns it into FeedQuery requests. It keeps a
 * ProductFilters builder and a list of removable active-filter chips, and it reads both from a
 * URL's query parameters. Every non-empty constructor ends in initWithUrl; the builder constructor
 * first writes its filters out as parameters through setQueryParams, so URL parsing is the one way
 * state gets in. Each recognized parameter sets a builder field and usually adds a chip, and the
 * inline callbacks undo both together. The sort order is kept apart from the filters, in
 * feedQueryBuilder and selectedOrderMethod. getFeedQuery reads the current builder on every call,
 * so removals show up in the next query.
 */
package com.fenneto.app.activities.feed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.mikepenz.materialize.util.UIUtils
import com.fenneto.app.Application
import com.fenneto.app.FeedQuery
import com.fenneto.app.R
import com.fenneto.app.data.models.Condition
import com.fenneto.app.data.models.Country
import com.fenneto.app.data.models.OrderMethod
import com.fenneto.app.data.providers.LocationProvider
import com.fenneto.app.data.providers.StaticDataProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.navigation.BasePathHandler
import com.fenneto.app.type.ProductFilters
import com.fenneto.app.type.ProductsOrder
import java.net.URLDecoder
import java.net.URLEncoder

class Filters {
    /**
     * Leaves everything at its defaults: an empty filter builder, no chips and no sort order.
     */
    constructor() {}
    /**
     * Round-trips the given filters through query parameters so that chips are rebuilt along with
     * the builder fields; ProductFilters has no sort order, so none is carried over.
     */
    constructor(productFilterBuilder: ProductFilters.Builder) {
        val builder = BasePathHandler.getBuilder()
        setQueryParams(builder, productFilterBuilder.build())
        val url = builder.build()
        initWithUrl(url)
    }

    constructor(url: Uri) {
        initWithUrl(url)
    }


    /** ProductFilters **/
    internal var productFilterBuilder = ProductFilters.builder()!!
    /**
     * Carries the sort order and paging values between getFeedQuery calls, because the same
     * builder is changed and reused each time.
     */
    private val feedQueryBuilder = FeedQuery.builder()!!
    /**
     * Kept in insertion order; callbacks remove entries from it by reference, and getActiveFilters
     * sorts a copy for display.
     */
    internal val activeFilters = ArrayList<IActiveFilter>()
    /**
     * Mirrors the order set on feedQueryBuilder so that clone can apply it again.
     */
    private var selectedOrderMethod: OrderMethod? = null

    private fun initWithUrl(url: Uri) {
        // Keys not matched below are ignored; getQueryParameter returns only the first value when
        // a key repeats.
        for (key in url.queryParameterNames) {
            val value = url.getQueryParameter(key) ?: continue
            when (key) {
                "min_price" -> {
                    val minPrice = value.toIntOrNull()
                    // Non-numeric, zero and negative prices are dropped, so min_price=0 adds
                    // neither a chip nor a bound.
                    if (minPrice != null && minPrice > 0) {
                        activeFilters.add(ActiveFilter(
                                String.format("> %s", MiscHelper.formatPrice(minPrice)),
                                FilterType.PRICE,
                                {
                                    // Each inline callback takes the chip out of the list and
                                    // clears the matching builder field, keeping the two in step.
                                    activeFilters.remove(it)
                                    productFilterBuilder.minPrice(null)
                                }
                        ))
                        productFilterBuilder.minPrice(minPrice)
                    }
                }
                "max_price" -> {
                    val maxPrice = value.toIntOrNull()
                    if (maxPrice != null && maxPrice > 0) {
                        activeFilters.add(ActiveFilter(
                                String.format("< %s", MiscHelper.formatPrice(maxPrice)),
                                FilterType.PRICE,
                                {
                                    activeFilters.remove(it)
                                    productFilterBuilder.maxPrice(null)
                                }
                        ))
                        productFilterBuilder.maxPrice(maxPrice)
                    }
                }
                "colors" -> {
                    val colorParts = value.split(',')
                    // Filtering the static catalogue keeps its order and drops unknown ids, so
                    // colors=a,zz with only a known yields one chip.
                    val colors = StaticDataProvider.colors.filter { colorParts.contains(it.id()) }
                    if (colors.isNotEmpty()) {
                        activeFilters.addAll(colors.map {
                            val background = GradientDrawable()
                            // A color with several hex stops becomes a diagonal gradient swatch;
                            // the stored values lack the leading #, which is added before parsing.
                            if (it.colors().size > 1) {
                                background.orientation = GradientDrawable.Orientation.TL_BR
                                background.colors = it.colors().map { color -> Color.parseColor("#${color}") }.toIntArray()
                            } else {
                                val c = Color.parseColor("#${it.colors().first()}")
                                background.setColor(c)
                                // A near-white single color (luminance above 0.9) gets a 1dp
                                // separator-colored stroke, so the swatch edge stays visible.
                                if (ColorUtils.calculateLuminance(c) > 0.9F) {
                                    background.setStroke(UIUtils.convertDpToPixel(1f, Application.getAppContext()).toInt(), ContextCompat.getColor(Application.getAppContext(), R.color.uw_separator_non_opaque))
                                }
                            }
                            background.cornerRadius = UIUtils.convertDpToPixel(6f, Application.getAppContext())
                            ActiveFilter(
                                    it.title(),
                                    FilterType.COLOR,
                                    FiltersRemoveColorFilter(it, this, url),
                                    background
                            )
                        })
                        // Replaces the color list as a whole; the builder receives the same ids
                        // that produced chips.
                        productFilterBuilder.colorIds(colors.map { it.id() })
                    }
                }
                "sizes" -> {
                    // Each id is looked up on its own, and unknown ones are dropped.
                    val sizeValues = value.split(',').mapNotNull {
                        StaticDataProvider.getSizeById(it)
                    }
                    if (sizeValues.isNotEmpty()) {
                        activeFilters.addAll(sizeValues.map {
                            ActiveFilter(
                                    it.title(),
                                    FilterType.SIZE,
                                    FiltersRemoveSizeFilter(it, this, url)
                            )
                        })
                        productFilterBuilder.sizeIds(sizeValues.map { it.id() })
                    }
                }
                "q" -> {
                    if (value.isNotEmpty()) {
                        // Reverses the URLEncoder step in setQueryParams: "a b" is written as
                        // "a+b", then appended as "a%2Bb"; getQueryParameter gives back "a+b", and
                        // decode gives "a b". Malformed percent sequences make decode throw, and
                        // the raw value is kept instead. The query never gets a chip.
                        productFilterBuilder.query(try { URLDecoder.decode(value, "UTF-8") } catch (e: IllegalArgumentException) { value })
                    }
                }
                "distance" -> {
                    val intValue = value.toIntOrNull()
                    // Applied only when a location is known; otherwise the parameter is silently
                    // dropped. Unlike prices, zero and negative values are not rejected here.
                    if (intValue != null && LocationProvider.location != null) {
                        activeFilters.add(
                                ActiveFilter(
                                        "<${intValue} km",
                                        FilterType.DISTANCE,
                                        {
                                            activeFilters.remove(it)
                                            productFilterBuilder.distance(null)
                                        }
                                )
                        )
                        productFilterBuilder.distance(intValue)
                    }
                }
                "conditions" -> {
                    // Labels come from the UWText key of each condition, while the builder
                    // receives its graphql value.
                    val conditions = value.split(',').mapNotNull { Condition.fromString(it) }
                    if (conditions.isNotEmpty()) {
                        activeFilters.addAll(conditions.map {
                            ActiveFilter(
                                    UWText.get(it.key),
                                    FilterType.CONDITION,
                                    FiltersRemoveConditionFilter(it, this, url)
                            )
                        })
                        productFilterBuilder.conditions(conditions.map { it.graphql })
                    }
                }
                "countries" -> {
                    val countries = value.split(',')
                            .mapNotNull { Country.fromString(it) }
                    if (countries.isNotEmpty()) {
                        // Here the builder is set before the chips are added; the result is the
                        // same either way.
                        productFilterBuilder.countries(countries.map { it.graphql })
                        activeFilters.addAll(countries.map {
                            ActiveFilter(
                                    UWText.get(it.key),
                                    FilterType.COUNTRY,
                                    FiltersRemoveCountryFilter(it, this, url),
                                    Application.getAppContext().resources.getDrawable(it.drawableResId, null))
                        })
                    }
                }
                "department" -> {
                    // The department chip is built without a callback in this code.
                    val department = StaticDataProvider.getDepartmentById(value)
                    if (department != null) {
                        this.activeFilters.add(
                                DepartmentActiveFilter(department.title())
                        )
                        this.productFilterBuilder.departmentId(department.id())
                    }
                }
                "category" -> {
                    // Uses the first category whose id matches exactly.
                    val category = StaticDataProvider.categories.firstOrNull { it.id() == value }
                    if (category != null) {
                        activeFilters.add(ActiveFilter(
                                category.title(),
                                FilterType.CATEGORY,
                                {
                                    activeFilters.remove(it)
                                    productFilterBuilder.categoryId(null)
                                }
                        ))
                        productFilterBuilder.categoryId(category.id())
                    }
                }
                "outlet" -> {
                    // Only a case-insensitive "true" turns the flag on; any other value leaves it
                    // unset rather than false.
                    if (filterBoolean(value)) {
                        productFilterBuilder.onlyOutlet(true)
                        activeFilters.add(ActiveFilter(
                                UWText.get("products_outlet"),
                                FilterType.OUTLET,
                                {
                                    activeFilters.remove(it)
                                    productFilterBuilder.onlyOutlet(null)
                                },
                                null,
                                true
                        ))
                    }
                }
                "include_unisex" -> {
                    if (filterBoolean(value)) {
                        productFilterBuilder.includeUnisex(true)
                        activeFilters.add(ActiveFilter(
                                UWText.get("products_include_unisex"),
                                FilterType.UNISEX,
                                {
                                    activeFilters.remove(it)
                                    productFilterBuilder.includeUnisex(null)
                                }
                        ))
                    }
                }
                "pick_up_points" -> {
                    if (filterBoolean(value)) {
                        productFilterBuilder.onlyPickUpPoints(true)
                        activeFilters.add(ActiveFilter(
                                UWText.get("shipping_service_points"),
                                FilterType.PICK_UP_POINT,
                                {
                                    activeFilters.remove(it)
                                    productFilterBuilder.onlyPickUpPoints(null)
                                }
                        ))
                    }
                }
                "order_by" -> {
                    val orderMethod = OrderMethod.fromString(value)
                    // RECOMMENDED_FOR_YOU is never applied from a URL, so such links fall back to
                    // the default that orderBy reports.
                    if (orderMethod != null
                        && orderMethod != OrderMethod.RECOMMENDED_FOR_YOU) {
                        applyOrderMethod(orderMethod)
                    }
                }
            }
        }
    }

    /**
     * Does nothing when a department is already set, so calling it again adds no second chip.
     */
    fun ensureDepartmentFilter() {
        if (productFilterBuilder.build().departmentId() == null) {
            // No department selected yet, fall back to the user's department
            val department = StaticDataProvider.getUserDepartment()
            productFilterBuilder
                    .departmentId(department.id())
                    .build()

            activeFilters.add(DepartmentActiveFilter(department.title()))
            // Keeps feedQueryBuilder in step right away, although getFeedQuery sets the filters
            // again anyway.
            feedQueryBuilder.filterBy(productFilterBuilder.build())
        }
    }

    /**
     * Builds a new snapshot on each access, so later builder changes do not alter a value already
     * read.
     */
    val filters: ProductFilters get() {
        return productFilterBuilder.build()!!
    }

    val orderBy: ProductsOrder get() {
        val value = feedQueryBuilder.build().variables().orderBy().value
        // An unset or unrecognized order is reported as RECOMMENDED.
        return when (value) {
            null, ProductsOrder.`$UNKNOWN` -> ProductsOrder.RECOMMENDED
            else -> value
        }
    }

    /**
     * Pass null as endCursor for the first page; only that page asks for alternating content. The
     * shared builder keeps these paging values until the next call replaces them.
     */
    fun getFeedQuery(first: Int, endCursor: String?): FeedQuery {
        return feedQueryBuilder
                .after(endCursor)
                .first(first)
                .includeAlternatingContent(endCursor == null)
                .filterBy(productFilterBuilder.build())
                .build()!!
    }

    fun getActiveFilters(): List<IActiveFilter> {
        // Returns a sorted copy and leaves the stored list in insertion order.
        return activeFilters.sortedWith(FiltersActiveFilterTypeComparator<IActiveFilter>())
    }

    fun setTextFilter(query: String?) {
        // Sets the text query without adding a chip; null clears it.
        productFilterBuilder.query(query)
    }

    /**
     * Resets filters and chips only, while the sort order in feedQueryBuilder and
     * selectedOrderMethod stays as it was.
     */
    fun clearFilters() {
        productFilterBuilder = ProductFilters.builder()
        activeFilters.clear()
    }

    fun clone(): Filters {
        // Builds a new Filters from the current fields via the URL round trip, which creates new
        // chips bound to the copy rather than to this object.
        val clone = Filters(productFilterBuilder)
        // The sort order is not part of ProductFilters, so it is applied to the copy separately.
        selectedOrderMethod?.let { clone.applyOrderMethod(it) }
        return clone
    }

    /**
     * Adds a chip each time it is called; it is only called on objects that are still being built,
     * so one order chip results.
     */
    private fun applyOrderMethod(orderMethod: OrderMethod) {
        activeFilters.add(ActiveFilter(
                UWText.get(orderMethod.key),
                FilterType.ORDER_BY,
                {
                    // Removing the chip clears both the query order and the mirror field, so a
                    // later clone does not bring the order back.
                    activeFilters.remove(it)
                    feedQueryBuilder.orderBy(null)
                    selectedOrderMethod = null
                }
        ))
        feedQueryBuilder.orderBy(orderMethod.graphql)
        selectedOrderMethod = orderMethod
    }

    /**
     * The comparison ignores case, so "True" and "TRUE" both count.
     */
    private fun filterBoolean(value: String) = when (value.toUpperCase()) {
        "TRUE" -> true
        else -> false
    }

    companion object {

        /**
         * Writes only non-null fields under the same keys that initWithUrl reads. Lists are
         * comma-joined to match its split(','), boolean flags appear only when true, and the sort
         * order is never written.
         */
        fun setQueryParams(builder: Uri.Builder, filters: ProductFilters) {
            filters.categoryId()?.let {
                builder.appendQueryParameter("category", it)
            }
            filters.colorIds()?.let {
                builder.appendQueryParameter("colors", it.joinToString(","))
            }
            filters.conditions()?.let {
                builder.appendQueryParameter("conditions", it.joinToString(","))
            }
            filters.countries()?.let {
                builder.appendQueryParameter("countries", it.joinToString(","))
            }
            filters.departmentId()?.let {
                builder.appendQueryParameter("department", it)
            }
            filters.distance()?.let {
                builder.appendQueryParameter("distance", it.toString())
            }
            filters.includeUnisex()?.let {
                if (it == true) {
                    builder.appendQueryParameter("include_unisex", "true")
                }
            }
            filters.onlyOutlet()?.let {
                if (it == true) {
                    builder.appendQueryParameter("outlet", "true")
                }
            }
            filters.onlyPickUpPoints()?.let {
                if (it == true) {
                    builder.appendQueryParameter("pick_up_points", "true")
                }
            }
            filters.query()?.let {
                // Encoded here and decoded again in initWithUrl; see the worked example there.
                builder.appendQueryParameter("q", URLEncoder.encode(it, "UTF-8"))
            }
            filters.sizeIds()?.let {
                builder.appendQueryParameter("sizes", it.joinToString(","))
            }
            filters.maxPrice()?.let {
                builder.appendQueryParameter("max_price", it.toString())
            }
            filters.minPrice()?.let {
                builder.appendQueryParameter("min_price", it.toString())
            }
        }
    }
}
