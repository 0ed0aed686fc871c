/*
 * Backs the saved-search screens: it loads, deletes, creates and edits saved searches through the
 * repository and publishes results to the UI via LiveData. Each repository call runs on the IO
 * scheduler and delivers on the main thread, and errors are only printed. The filter fields hold
 * the form state that addSavedSearch and editSearch send. For editing, itemSelectedToEdit must run
 * before populateEditViewModelItems and editSearch, because both dereference selectedEditItem with
 * !!.
 */
package com.fenneto.app.viewmodels

import android.view.View
import androidx.lifecycle.MutableLiveData

import com.fenneto.app.activities.feed.Filters
import com.fenneto.app.data.providers.StaticDataProvider
import com.fenneto.app.fragment.ProductCategory
import com.fenneto.app.fragment.SavedSearchItem
import com.fenneto.app.repositories.SavedSearchRepository
import com.fenneto.app.view.uwform.UWSelectItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class SavedSearchesViewModel @Inject constructor(
    private val repository: SavedSearchRepository
) : BaseViewModel() {

    val savedSearchList = MutableLiveData<List<SavedSearchItem>>()
    /**
     * Pairs the deleted id reported by the server (null if the response lacks it) with the
     * caller's own Int, which deleteSavedSearchItem only echoes back.
     */
    val searchDeleted = MutableLiveData<Pair<String?, Int?>>()
    /**
     * Holds View.VISIBLE or View.GONE for the empty-list placeholder.
     */
    val noResultsVisibility = MutableLiveData<Int>()

    val categoryLiveData = MutableLiveData<List<ProductCategory>>()
    /**
     * Subcategories of the current categoryId; categoryLiveData holds the categories of the
     * current department.
     */
    val subCategoryIdLiveData = MutableLiveData<List<ProductCategory>>()
    /**
     * Labels of the selected sizes joined with ", ", or empty when none are selected.
     */
    val sizesLiveData = MutableLiveData<String>()

    fun loadSavedSearches() {
        repository.getSavedSearchList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->

                savedSearchList.value = response

                // An empty result shows the placeholder; any other result hides it.
                if (response.isEmpty()) {
                    noResultsVisibility.value = View.VISIBLE
                } else {
                    noResultsVisibility.value = View.GONE

                }
            }, { it.printStackTrace() }).addToUnsubscribe()
    }

    /**
     * Searches only the list already loaded into savedSearchList; if nothing is loaded or no id
     * matches, the callback never runs.
     */
    fun itemSelectedToView(searchId: String, callback: (Filters) -> Unit) {
        savedSearchList.value?.find {
            it.id() == searchId
        }?.let {
            callback(repository.mapDtoToDomainProductFilter(it))
        }
    }

    /**
     * Only searchId goes to the repository; id is passed through unchanged to searchDeleted.
     */
    fun deleteSavedSearchItem(searchId: String, id: Int) {
        repository.deleteSearch(searchId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->

                val deletedIDd = response.data()?.deleteSavedSearch()?.deletedSavedSearchId()

                searchDeleted.value = Pair(deletedIDd, id)

            }, { it.printStackTrace() }).addToUnsubscribe()
    }

    //--------------------- FILTER  -------------------------

    var selectedEditItem: SavedSearchItem? = null

    /**
     * Edit mode is switched on only when the id matches a loaded item.
     */
    fun itemSelectedToEdit(searchId: String) {
        savedSearchList.value?.find {
            it.id() == searchId
        }?.let {
            isEditMode = true
            selectedEditItem = it
        }
    }

    var isEditMode = false
    var label = ""

    var query = ""

    var notificationLevel = "REALTIME"

    var onlyPickupPoints = false

    var includeUnisex = false

    var sizes = mutableListOf<UWSelectItem>()

    var conditions = ""

    var countryIds = ""

    // Capped at 500
    var maxPrice: Int? = null
        set(value) {
            // Caps the price, e.g. 750 is stored as 500 and 300 stays 300.
            field = if (value!! > 500) {
                500
            } else {
                value
            }
        }

    var minPrice: Int? = null

    var colorIds = ""

    var categoryId: String = ""
        set(value) {
            field = value
            // A non-empty category clears the subcategory; assigning "" leaves it untouched.
            if (value != "") {
                subCategoryId = ""
            }

            // Reads departmentId, so the department must be set before the category for the
            // subcategory list to be found.
            val foundDept =
                StaticDataProvider.getDepartmentById(departmentId)

            val list =
                foundDept?.categories()?.find {
                    it.fragments().productCategory().id() == value
                }?.children()?.map {
                    it.fragments().productCategory()
                }

            // An unknown department or category publishes an empty list.
            subCategoryIdLiveData.value = list ?: listOf()
        }

    var subCategoryId: String = ""


    var departmentId: String = ""
        set(value) {
            field = value

            // This assignment runs the categoryId setter, which does not clear subCategoryId for
            // an empty value, so the next line clears it.
            categoryId = ""
            subCategoryId = ""

            val foundDept =
                StaticDataProvider.getDepartmentById(value)

            val list =
                foundDept?.categories()?.mapNotNull { it.fragments().productCategory() }

            // Publishes null when the department id is not found.
            categoryLiveData.value = list
        }


    // A saved search needs a department
    fun validate() = departmentId.isNotEmpty()

    /**
     * Copies the selected saved search into the form fields.
     */
    fun populateEditViewModelItems() {
        val item = selectedEditItem!!

        label = item.label()
        item.query()?.let { query = it }
        notificationLevel = item.notificationLevel().rawValue()
        onlyPickupPoints = item.onlyPickUpPoints()
        includeUnisex = item.includeUnisex()

        sizes = item.sizes()?.map {
            UWSelectItem(it.title(), it.id(), isInitiallySelected = true)
        }.orEmpty()
            .toMutableList()

        // Conditions are joined with commas, and null becomes "".
        conditions = item.conditions()?.joinToString(",") ?: ""

        countryIds = item
            .countries()
            ?.joinToString(",")
            .orEmpty()

        // A missing minimum becomes 0 and a missing maximum becomes 500, the cap.
        minPrice = item.minPrice()?.amount() ?: 0
        maxPrice = item.maxPrice()?.amount() ?: 500

        // The department is set before the category fields, because its setter wipes both and the
        // category setter looks up this department.
        departmentId = item.department().id()

        colorIds = item.colors()?.joinToString(",") { it.id() } ?: ""

        val parentCategory = item.category()?.parent()
        val category = item.category()


        // A category that has a parent is really a subcategory. For example, category X with
        // parent Y gives categoryId Y and subCategoryId X, in that order, since setting categoryId
        // clears subCategoryId.
        if (category == null) {
            categoryId = ""
            subCategoryId = ""
        } else {
            if (parentCategory == null) {
                categoryId = category.id()
                subCategoryId = ""
            } else {
                categoryId = parentCategory.id()
                subCategoryId = category.id()
            }

        }

    }


    /**
     * Sends the current form state, with sizes reduced to their ids; the callback runs only if the
     * response contains the created item.
     */
    fun addSavedSearch(callback: (Filters) -> Unit) {
        val sizeIds = sizes.map { it.id }

        repository.addSavedSearch(
            label = label,
            query = query,
            categoryId = categoryId,
            subcategoryId = subCategoryId,
            sizes = sizeIds,
            departmentId = departmentId,
            includeUnisex = includeUnisex,
            minPrice = minPrice,
            maxPrice = maxPrice,
            colorIds = colorIds,
            countryIds = countryIds,
            onlyPickupPoints = onlyPickupPoints,
            conditions = conditions, notificationLevel = notificationLevel
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->

                response.data()
                    ?.addSavedSearch()
                    ?.savedSearch()
                    ?.fragments()
                    ?.savedSearchItem()
                    ?.let { item ->
                        callback(repository.mapDtoToDomainProductFilter(item))
                    }

            }, { it.printStackTrace() })
            .addToUnsubscribe()
    }

    /**
     * Updates the search chosen in itemSelectedToEdit with the current form state; the callback
     * runs only if the response contains the updated item.
     */
    fun editSearch(callback: (Filters) -> Unit) {
        val savedSearchItemId = selectedEditItem!!.id()

        val sizeIds = sizes.map { it.id }

        repository.editSavedSearch(
            id = savedSearchItemId,
            label = label,
            query = query,
            categoryId = categoryId,
            subCategoryId = subCategoryId,
            sizes = sizeIds,
            departmentId = departmentId,
            includeUnisex = includeUnisex,
            minPrice = minPrice,
            maxPrice = maxPrice,
            colorIds = colorIds,
            countryIds = countryIds,
            onlyPickupPoints = onlyPickupPoints,
            conditions = conditions, notificationLevel = notificationLevel
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->

                response.data()
                    ?.updateSavedSearch()
                    ?.savedSearch()
                    ?.fragments()
                    ?.savedSearchItem()
                    ?.let { item ->
                        callback(repository.mapDtoToDomainProductFilter(item))
                    }

            }, { it.printStackTrace() })
            .addToUnsubscribe()
    }


    /**
     * Removes the item only when it is deselected and already present, and adds it in every other
     * case. Afterwards sizes labelled S and M publish "S, M".
     */
    fun addOrRemoveFromSizes(item: UWSelectItem) {
        if (item.selected.not() && sizes.contains(item))
            sizes.remove(item)
        else
            sizes.add(item)

        sizesLiveData.value = if (sizes.isNotEmpty()) {
            sizes.joinToString(", ") { it.label }
        } else
            ""
    }


}
