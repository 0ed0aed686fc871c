/*
 * Reuses the add-product form to edit an existing listing. `newInstance` stores the product id in
 * the arguments; when the view is built, the product is fetched over GraphQL and its fields are
 * pushed into the inherited form state through `subscription.update`. Submitting goes through the
 * overridden `addProduct`, which reads the current `stateSubject` value, turns it into an
 * `UpdateProductInput` and sends it as a mutation handled by
 * `EditProductFragmentUpdateProductCallback`. Both the query and the mutation force the id
 * non-null, so the fragment must be created through `newInstance`.
 */
package com.fenneto.app.fragment.addproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.fenneto.app.ProductQuery
import com.fenneto.app.UpdateProductMutation
import com.fenneto.app.data.models.legacyapi.ParcelType
import com.fenneto.app.data.models.legacyapi.Photo
import com.fenneto.app.data.models.legacyapi.Product
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.StaticDataProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.BaseHomeFragment
import com.fenneto.app.type.Country
import com.fenneto.app.type.ProductCondition
import com.fenneto.app.type.UpdateProductInput
import com.fenneto.app.util.UWDialogBuilder

class EditProductFragment : AddProductFragment() {
    /**
     * Read from the arguments on every access; it is null when the fragment was not built by
     * `newInstance`, and the `!!` in the query then throws.
     */
    private val productId get() = arguments?.getString("productId")

    override fun getTitle(): String = UWText.get("add_product_edit_product")!!
    override fun getRawTitle(): String = "Edit product"

    override fun UWCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ViewGroup {
        val view = super.UWCreateView(inflater, container, savedInstanceState)

        // Matches the user's country against `Country` enum names; with no match the query falls
        // back to `Country.NL`.
        val destination = Country.values().firstOrNull { UserProvider.getInstance().currentUser.country == it.name }

        GraphQLProvider.client.query(
            ProductQuery.builder()
                .productId(productId!!)
                .destination(destination ?: Country.NL)
                .build()
        ).enqueue(object : ApolloCall.Callback<ProductQuery.Data>() {
            // Returns silently when the response has no data or no product, leaving the form as
            // the base fragment set it up.
            override fun onResponse(response: Response<ProductQuery.Data>) {
                val product = response.data()?.product() ?: return

                // Throws if the department or top-level category is missing from the static data.
                // When the product's category has a parent, that parent is the category and the
                // product's own category is the subcategory: for a category c2 under c1, category
                // is c1 and subCategory is c2 from c1's children. Without a parent, category is
                // the product's own category and subCategory is usually null.
                val department = StaticDataProvider.getDepartmentById(product.department().id())!!
                val category = department.categories().firstOrNull {
                    it.fragments().productCategory().id() == (product.category().parent()?.id() ?: product.category().id())
                }!!
                val subCategory = category.children()?.firstOrNull {
                    it.fragments().productCategory().id() == product.category().id()
                }

                subscription.update { prevState ->
                    prevState.copy(
                        department = department,
                        photos = ArrayList(product.images().map {
                            // Existing images are marked as already uploaded and keep only the
                            // last URL path segment, which `addProduct` sends back as
                            // `imageFileNames`.
                            Photo().apply {
                                filename = it.url().lastPathSegment
                                isSuccessfullyUploaded = true
                            }
                        }),
                        price = product.price().amount(),
                        bidEnabled = product.bidding() != null,
                        originalPrice = product.originalPrice()?.amount(),
                        category = category,
                        subcategory = subCategory,
                        colors = product.colors().mapNotNull { color ->
                            StaticDataProvider.colors.firstOrNull {
                                it.id() == color.id()
                            }
                        },
                        condition = Product.Condition.values().firstOrNull {
                            // Matched by enum name; an unmatched condition becomes null, which
                            // `addProduct` later sends as `$UNKNOWN`.
                            it.name == product.condition().name
                        },
                        brand = product.brand().name(),
                        description = product.description(),
                        tagOne = product.tags().getOrNull(0)?.name(),
                        tagTwo = product.tags().getOrNull(1)?.name(),
                        tagThree = product.tags().getOrNull(2)?.name(),
                        productId = product.id(),
                        isInOutlet = product.outlet() != null,
                        isUnisex = product.isUnisex(),
                        sizes = product.size()?.sizeOptions()?.map { it.id() } ?: emptyList(),
                        parcelType = ParcelType.fromGraphQL(product.parcelType().fragments().parcelType()),
                        originalPriceUnknown = product.originalPrice() == null
                    )
                }

                // Outlet products ask for confirmation before they can be edited
                if (product.outlet() != null) {
                    // The dialog is posted to the UI thread because this callback may arrive off
                    // the main thread; if `homeActivity` is null, no warning is shown.
                    homeActivity?.runOnUiThread {
                        UWDialogBuilder(context!!)
                            .primaryContentKey("outlet_edit_warning_title")
                            .secondaryContentKey("outlet_edit_warning_expl")
                            .positiveKey("gen_yes_continue")
                            .negativeKey("gen_cancel")
                            .canceledOnTouchOutside(false)
                            .onPositive { dialog, _ ->
                                dialog.dismiss()
                            }
                            .onNegative { dialog, _ ->
                                dialog.dismiss()
                                // Cancelling leaves the screen, while continuing only dismisses
                                // the dialog and keeps the loaded form.
                                homeActivity?.onBackPressed()
                            }
                            .show()
                    }
                }
            }

            // Failures are ignored, so the form stays unfilled.
            override fun onFailure(e: ApolloException) {

            }
        })
        return view
    }

    override fun addProduct() {
        // Uses the current state snapshot; throws if `productId`, `department` or `price` is null.
        val value = stateSubject.value!!
        val input = UpdateProductInput.builder()
            .productId(value.productId!!)
            .biddingEnabledInput(Input.optional(value.bidEnabled))
            .brandInput(Input.optional(value.brand))
            .isUnisex(if (value.department!!.isUnisexOptional) value.isUnisex else true)
            .departmentId(value.department!!.id())
            .subcategoryIdInput(Input.optional(value.subcategory?.fragments()?.productCategory()?.id()))
            .colorIdsInput(Input.fromNullable(value.colors.map {it.id()}))
            .conditionInput(Input.optional(when (value.condition) {
                Product.Condition.NEW -> ProductCondition.NEW
                Product.Condition.GOOD_AS_NEW -> ProductCondition.GOOD_AS_NEW
                Product.Condition.USED -> ProductCondition.USED
                else -> ProductCondition.`$UNKNOWN`
            }))
            .sizeIds(value.sizes)
            .imageFileNames(value.photos.map { it.filename })
            .originalPriceInput(Input.fromNullable(value.originalPrice))
            .parcelTypeIdInput(Input.optional(value.parcelType?.id))
            .price(value.price!!)
            .description(value.description)
            .tagsInput(Input.fromNullable(listOfNotNull(value.tagOne, value.tagTwo, value.tagThree)))
            .build()

        // The callback receives both this fragment and the same snapshot the input was built from.
        GraphQLProvider.client.mutate(
            UpdateProductMutation.builder().updateProductInput(input).build()
        ).enqueue(EditProductFragmentUpdateProductCallback(this, value))
    }

    companion object {
        /**
         * Returned as `BaseHomeFragment` so callers can treat it like any other home screen.
         */
        fun newInstance(productId: String): BaseHomeFragment {
            val addProductFragment = EditProductFragment()
            addProductFragment.arguments = bundleOf("productId" to productId)
            return addProductFragment
        }
    }
}
