/*
 * Turns saved-search operations into calls on the injected SavedSearchDataSource and hands back
 * its RxJava Observables. Listing unwraps the GraphQL response down to SavedSearchItem fragments,
 * and mapDtoToDomainProductFilter turns one such item into feed Filters. Adding and editing build
 * the mutation input from flat parameters. Comma-separated strings become lists or enums, and
 * empty or null values are left out of the input. The class holds no state besides the data
 * source, so its methods can be called in any order.
 */
package com.fenneto.app.repositories

import com.apollographql.apollo.api.Response
import com.fenneto.app.AddSavedSearchMutation
import com.fenneto.app.DeleteSavedSearchMutation
import com.fenneto.app.EditSavedSearchMutation
import com.fenneto.app.activities.feed.Filters
import com.fenneto.app.data.datasources.SavedSearchDataSource
import com.fenneto.app.fragment.SavedSearchItem
import com.fenneto.app.type.AddSavedSearchInput
import com.fenneto.app.type.Country
import com.fenneto.app.type.NotificationLevel
import com.fenneto.app.type.ProductCondition
import com.fenneto.app.type.ProductFilters
import com.fenneto.app.type.UpdateSavedSearchInput

import io.reactivex.Observable

import javax.inject.Inject

class SavedSearchRepository @Inject constructor(private val dataSource: SavedSearchDataSource) {

    fun getSavedSearchList(): Observable<List<SavedSearchItem>> =
        dataSource.getAllSavedSearches()
            .map { it.data()?.viewer()?.savedSearchesConnection()!!.nodes() }
            .flatMap {
                // Each response becomes one emitted list, with one fragment per node in the same
                // order.
                Observable.just(it.map { node -> node.fragments().savedSearchItem() })
            }

    /**
     * Filters receives the ProductFilters builder itself, not a built object.
     */
    fun mapDtoToDomainProductFilter(item: SavedSearchItem): Filters {
        return Filters(
            ProductFilters.builder()
                .categoryId(item.category()?.id())
                .query(item.query())
                .sizeIds(item.sizes()?.map { it.id() })
                .departmentId(item.department().id())
                .includeUnisex(item.includeUnisex())
                .minPrice(item.minPrice()?.amount()?.times(100))
                .maxPrice(item.maxPrice()?.amount()?.times(100))
                .colorIds(item.colors()?.map { it.id() })
                .countries(item.countries())
                .onlyPickUpPoints(item.onlyPickUpPoints())
                .conditions(item.conditions())
        )
    }

    fun deleteSearch(searchId: String): Observable<Response<DeleteSavedSearchMutation.Data>> =
        dataSource.deleteSavedSearch(searchId)
    /**
     * The enum valueOf calls run while the input is built, before any Observable exists, so an
     * unknown notification level, country or condition name throws IllegalArgumentException
     * straight to the caller.
     */
    fun addSavedSearch(
        label: String,
        query: String,
        categoryId: String,
        subcategoryId: String,
        sizes: List<String>,
        departmentId: String,
        includeUnisex: Boolean,
        minPrice: Int?,
        maxPrice: Int?,
        colorIds: String,
        countryIds: String,
        onlyPickupPoints: Boolean,
        conditions: String,
        notificationLevel: String
    ): Observable<Response<AddSavedSearchMutation.Data>> =
        dataSource.addSavedSearch(
            AddSavedSearchInput.builder()
                .label(label)
                .departmentId(departmentId)
                .includeUnisex(includeUnisex)
                .onlyPickUpPoints(onlyPickupPoints)
                .notificationLevel(NotificationLevel.valueOf(notificationLevel))
                .apply {
                    if (minPrice != null) {
                        minPrice(minPrice)
                    }
                    if (maxPrice != null) {
                        maxPrice(maxPrice)
                    }
                    if (query.isNotEmpty()) {
                        query(query)
                    }
                    if (sizes.isNotEmpty()) {
                        sizeIds(sizes)
                    }
                    // A non-empty subcategory is sent in place of the category
                    if (categoryId.isNotEmpty()) {
                        // Category "c1" with subcategory "" sends "c1", and with subcategory "s2"
                        // sends "s2". An empty categoryId sends nothing, even when a subcategory
                        // is given.
                        categoryId(subcategoryId.ifEmpty { categoryId })
                    }
                    if (colorIds.isNotEmpty()) {
                        // "red, blue" becomes ["red", "blue"]. Each token is trimmed, but empty
                        // tokens from "a,,b" are kept.
                        colorIds(colorIds.split(",").map { it.trim() })
                    }
                    if (countryIds.isNotEmpty()) {
                        countries(countryIds.split(",").map {
                            // Each trimmed token must match a Country constant name exactly.
                            Country.valueOf(it.trim())
                        })
                    }
                    if (conditions.isNotEmpty()) {
                        conditions(conditions.split(",").map {
                            ProductCondition.valueOf(it.trim())
                        })
                    }
                }
                .build()
        )

    /**
     * Mirrors addSavedSearch, adding savedSearchId and treating the max price differently.
     */
    fun editSavedSearch(
        id: String,
        label: String,
        query: String,
        categoryId: String,
        subCategoryId: String,
        sizes: List<String>,
        departmentId: String,
        includeUnisex: Boolean,
        minPrice: Int?,
        maxPrice: Int?,
        colorIds: String,
        countryIds: String,
        onlyPickupPoints: Boolean,
        conditions: String,
        notificationLevel: String
    ): Observable<Response<EditSavedSearchMutation.Data>> =
        dataSource.editSavedSearch(
            UpdateSavedSearchInput.builder()
                .savedSearchId(id)
                .label(label)
                .departmentId(departmentId)
                .includeUnisex(includeUnisex)
                .onlyPickUpPoints(onlyPickupPoints)
                .notificationLevel(NotificationLevel.valueOf(notificationLevel))
                .apply {
                    if (minPrice != null) {
                        minPrice(minPrice)
                    }
                    // A max price of 500 is not sent
                    if (maxPrice != null && maxPrice != 500) {
                        maxPrice(maxPrice)
                    }
                    if (query.isNotEmpty()) {
                        query(query)
                    }
                    if (sizes.isNotEmpty()) {
                        sizeIds(sizes)
                    }
                    // A non-empty subcategory is sent in place of the category
                    if (categoryId.isNotEmpty()) {
                        categoryId(subCategoryId.ifEmpty { categoryId })
                    }
                    if (colorIds.isNotEmpty()) {
                        colorIds(colorIds.split(",").map { it.trim() })
                    }
                    if (countryIds.isNotEmpty()) {
                        countries(countryIds.split(",").map {
                            Country.valueOf(it.trim())
                        })
                    }
                    if (conditions.isNotEmpty()) {
                        conditions(conditions.split(",").map {
                            ProductCondition.valueOf(it.trim())
                        })
                    }
                }
                .build()
        )
}
