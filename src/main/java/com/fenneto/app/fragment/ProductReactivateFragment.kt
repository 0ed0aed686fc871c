/*
 * Lets the user pick products from a fetched list and send the chosen ids to the reactivation
 * endpoint. UWCreateView builds the header, the select-all toggle and a hidden next button, then
 * starts kycCheck. kycCheck either replaces this screen with identity verification or calls
 * loadProducts, so the list fills only after that query returns. The adapter is the single store
 * of the selection; onSelectionChanged and the toggle keep the toggle label and button state in
 * step with it. A successful request opens ProductReactivateDiscountFragment with the same
 * selection.
 */
package com.fenneto.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.getbase.floatingactionbutton.FloatingActionButton
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.fenneto.app.KYCRequirementQuery
import com.fenneto.app.R
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.adapters.ProductSelectionAdapter
import com.fenneto.app.data.models.legacyapi.Product
import com.fenneto.app.data.models.legacyapi.ProductsWrapper
import com.fenneto.app.data.models.legacyapi.Reactivation
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.KYCStatusProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.navigation.FragmentFactory
import com.fenneto.app.view.ProductList
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.UWToolbar

class ProductReactivateFragment : BaseHomeFragment(), ProductSelectionAdapter.OnSelectionChangedListener {

    /**
     * Shared by the list, the toggle and the next button; every selection read in this class goes
     * through it.
     */
    var mAdapter = ProductSelectionAdapter(context, true)

    /**
     * Set by newInstance before the view exists; it is applied only after loadProducts has added
     * products, because there is nothing to select before that.
     */
    internal var mProductId: String? = null
    private var mProductList: ProductList? = null
    private var mToggle: UWButton? = null
    /**
     * Assigned in UWCreateView; loadProducts and onSelectionChanged write to it, so they rely on
     * the view having been created.
     */
    private lateinit var mReactivate: FloatingActionButton;

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup,
                              savedInstanceState: Bundle?): ViewGroup {
        mRootView = inflater.inflate(R.layout.fragment_reactivate_product, container, false) as ViewGroup
        mReactivate = mRootView.findViewById(R.id.nextButton)
        mReactivate.setIconDrawable(IconicsDrawable(context!!)
                .icon(GoogleMaterial.Icon.gmd_chevron_right)
                .color(IconicsColor.Companion.colorRes(R.color.uw_background_primary)))
        mAdapter.setOnSelectionChangedListener(this)
        mProductList = mRootView.findViewById(R.id.productList)

        // build and add the header
        val header = mProductList!!.setHeader(R.layout.item_reactivate_header) as ViewGroup
        header.findViewById<TextView>(com.facebook.R.id.title).text = UWText.get("reactivation_reactivate_products")
        header.findViewById<TextView>(R.id.text).text = UWText.get("reactivation_select_products_to_reactivate")

        // toggle button
        mToggle = header.findViewById(R.id.selectAll)
        mToggle!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Either check counts as everything selected: with 3 of 3 selected the click
                // clears all, and with 2 of 3 it selects all. The label is then recomputed with
                // the same test.
                if (mAdapter.allSelected() || mAdapter.selectedProducts.size == mAdapter.count) {
                    mAdapter.deselectAll()
                } else {
                    mAdapter.selectAll()
                }
                setToggleLabel()
            }
        })

        // Stays hidden until loadProducts receives a non-empty product list.
        mReactivate.visibility = View.GONE

        mReactivate.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                // The loading dialog and the navigation both need the activity, so a click while
                // it is null does nothing.
                if (homeActivity != null) {

                    // Ids are copied at click time; list.size is the count reported in the
                    // tracking event.
                    val list: ArrayList<String> = ArrayList();

                    for (product in mAdapter.selectedProducts) {
                        list.add(product.id);
                    }

                    homeActivity!!.showLoadingDialog();
                    RestService.getUWEndPoint().reactiveProducts(list).enqueue(object : UWCallback<Reactivation>() {

                        override fun success(reactivation: Reactivation?) {
                            homeActivity?.hideLoadingDialog();
                            UWEventHelper.trackEvent(Event.REACTIVATED_PRODUCTS,
                                bundleOf("number_of_products" to list.size))
                            Toast.makeText(context, UWText.get("reactivation_succesful"), Toast.LENGTH_SHORT).show();
                            // Reads the adapter's selection again when the response arrives, not
                            // the copied id list.
                            val fragment = ProductReactivateDiscountFragment.newInstance(mAdapter.selectedProducts);
                            NavigationHelper.replaceGoTo(homeActivity, fragment);
                        }

                        // Only the dialog is dismissed, so the selection stays and the user can
                        // press the button again.
                        override fun failure() {
                            homeActivity?.hideLoadingDialog();
                        }

                    });
                }
            }

        })

        // Products load only from this query's callback; attaching the adapter below does not wait
        // for it.
        kycCheck();

        mProductList!!.setProductAdapter(mAdapter)

        return mRootView
    }

    private fun kycCheck() {
        // When the status is missing at any level, products load without publishing anything.
        GraphQLProvider.query(context, KYCRequirementQuery(), { data: KYCRequirementQuery.Data ->
            val status = data.viewer()?.account()?.kycStatus() ?: return@query loadProducts()
            // Publish the status to other components
            KYCStatusProvider.getSubject().onNext(status)
            // When shouldShow is true, this screen is replaced and loadProducts is never called
            // here.
            if (VerifyIdentityFragment.Companion.shouldShow(status)) {
                val fragment: Fragment = VerifyIdentityFragment.Companion.newInstance(FragmentFactory.REACTIVATE_PRODUCTS);
                NavigationHelper.replaceGoTo(homeActivity, fragment);
            } else {
                loadProducts();
            }
        })
    }

    private fun loadProducts() {
        RestService.getUWEndPoint().getFilteredExpiredProducts(0, 150).enqueue(object : UWCallback<ProductsWrapper>() {
            override fun success(wrapper: ProductsWrapper?) {
                // A null wrapper or success == false changes nothing: no empty text, and the
                // button stays hidden.
                if (wrapper != null && wrapper.success) {
                    if (wrapper.products == null || wrapper.products!!.isEmpty()) {
                        mProductList?.setEmptyText(UWText.get("reactivation_no_products"))
                        mReactivate.visibility = View.GONE;
                    } else {
                        mReactivate.visibility = View.VISIBLE;
                    }
                    // Called even for a null or empty list; visibility has already been set above.
                    mAdapter.addContent(wrapper.products)
                    if (mProductId != null) {
                        mAdapter.selectProduct(mProductId, true)
                    }
                }


            }
        })
    }

    private fun setToggleLabel() {
        // Uses the same test as the toggle click, so the label always names the action the next
        // click performs.
        if (mAdapter.allSelected() || mAdapter.selectedProducts.size == mAdapter.count) {
            mToggle?.setKey("reactivation_deselect_all")
        } else {
            mToggle?.setKey("reactivation_select_all")
        }
    }

    override fun getRawTitle() = "Product reactivation"

    /**
     * Passes "1" and "3" as arguments to the text looked up under this key.
     */
    override fun getTitle(): String = UWText.get("reactivation_title_3", *arrayOf("1", "3"));

    override fun getToolbarType() = UWToolbar.UWToolBarType.TITLE;

    override fun showsUpInGA() = true;

    companion object {

        private val KYC_RESULT_CODE = 52351;

        fun newInstance(productId: String?): ProductReactivateFragment {
            val f = ProductReactivateFragment()
            f.mProductId = productId
            return f
        }
    }

    override fun onSelectionChanged(selection: ArrayList<Product>) {
        setToggleLabel()
        // An empty selection disables the button but leaves it visible.
        mReactivate.isEnabled = selection.size != 0;
    }

}
