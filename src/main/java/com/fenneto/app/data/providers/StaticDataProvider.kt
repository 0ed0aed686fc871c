/*
 * Caches the app's reference data (colors, departments, size types, categories and sizes) from one
 * GraphQL query and serves lookups by id. `initialize` must have finished, meaning its `doAfter`
 * block has run, before any property or lookup is used, because reading an unset `lateinit` field
 * throws. On success it also passes the viewer's logged-in data to `UserProvider`, then calls the
 * callback.
 */
package com.fenneto.app.data.providers

import android.content.Context
import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenneto.app.StaticDataQuery
import com.fenneto.app.StaticDataQuery.Color
import com.fenneto.app.StaticDataQuery.Option
import com.fenneto.app.StaticDataQuery.ProductDepartment
import com.fenneto.app.StaticDataQuery.ProductSizeType
import com.fenneto.app.fragment.ProductCategory

object StaticDataProvider {

    /**
     * `isInitialized` checks only this field, but `doAfter` sets it in the same block as `colors`
     * and `sizeTypes`.
     */
    lateinit var departments: List<ProductDepartment>
        private set

    fun getColors() = colors
    fun getCategories() = categories

    @get:JvmName("colors") lateinit var colors: List<Color>
        private set

    @get:JvmName("categories") lateinit var categories: List<ProductCategory>
        private set

    lateinit var sizes: List<Option>
        private set

    lateinit var sizeTypes: List<ProductSizeType>
        private set

    fun initialize(
        context: Context,
        uri: Uri?,
        callback: (StaticDataQuery.Data) -> Unit,
        errorCallback: (Throwable) -> Unit
    ) {
        // The query is authorized whenever a current user exists, and a null uri sends an empty
        // url. In `doAfter`, `children()!!` throws if any category has null children. `distinctBy`
        // keeps the first occurrence, so a child whose id matches a top-level category is dropped.
        GraphQLProvider.query(
            context = context,
            query = StaticDataQuery.builder()
                .isAuthorized(UserProvider.getInstance().currentUser != null)
                .url(uri?.toString() ?: "")
                .build(),
            doAfter = {
                colors = it.colors()
                departments = it.productDepartments()
                sizeTypes = it.productSizeTypes()

                // Top-level categories plus their children, without duplicate ids
                categories = departments
                    .flatMap { department -> department.categories() }
                    .mapNotNull { category -> category.fragments().productCategory() }
                    .plus(departments
                        .flatMap { department -> department.categories() }
                        .flatMap { category -> category.children()!! }
                        .mapNotNull { child -> child.fragments().productCategory() }
                    )
                    .distinctBy { category -> category.id() }

                sizes = sizeTypes
                    .flatMap { sizeType -> sizeType.options() }
                    .distinctBy { option -> option.id() }

                it.viewer()?.fragments()?.loggedInData()?.let { loggedInData ->
                    UserProvider.setGraphQLData(loggedInData)
                }

                callback(it)
            },
            onError = { error -> errorCallback(error) }
        )
    }

    /**
     * This becomes true only after a successful query, so an `onError` result leaves it false.
     */
    fun isInitialized(): Boolean = this::departments.isInitialized

    /**
     * Each `get…ById` method scans its list and returns the first match, or null if none matches.
     * These methods throw if called before initialization.
     */
    fun getColorById(id: String): Color? {
        return colors.firstOrNull { color -> color.id() == id }
    }

    fun getDepartmentById(id: String): ProductDepartment? {
        return departments.firstOrNull { department -> department.id() == id }
    }

    fun getCategoryById(id: String): ProductCategory? {
        return categories.firstOrNull { category -> category.id() == id }
    }

    fun getSizeById(id: String): Option? {
        return sizes.firstOrNull { option -> option.id() == id }
    }

    fun getSizeTypeById(id: String): ProductSizeType? {
        return sizeTypes.firstOrNull { sizeType -> sizeType.id() == id }
    }

    /**
     * Falls back to the first department in two cases: when there is no user or no default id, or
     * when that id matches no department.
     */
    fun getUserDepartment(): ProductDepartment {
        val currentUser = UserProvider.getInstance().currentUser

        currentUser?.defaultDepartmentId?.let {
            val userDepartment = getDepartmentById(it)

            if (userDepartment != null)
                return userDepartment
        }

        // Logs the user id and department id to Crashlytics, writing "null" for whichever is
        // missing.
        FirebaseCrashlytics.getInstance().log(
            "Could not get default department for user ${currentUser?.id ?: "null"}. " +
                    "Department ID: ${currentUser?.defaultDepartmentId ?: "null"}"
        )

        // This throws `NoSuchElementException` if the query returned no departments.
        return departments.first()
    }

}
