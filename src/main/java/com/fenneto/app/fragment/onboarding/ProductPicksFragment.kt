/*
 * Shows a two-column grid of products, fetched for the current user, below a static header, and
 * keeps a saved set of the ones the user taps. Each product item gets the shared selectionSubject.
 * While the fragment is resumed, every string pushed into it toggles that string's place in
 * selection, and the whole set is saved under PRODUCT_PICKS_KEY. The feed request is sent from
 * setUserVisibleHint, and its items replace the contents of productsSection, which sits after the
 * header in the adapter.
 */
package com.fenneto.app.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialize.util.UIUtils
import com.fenneto.app.Application
import com.fenneto.app.R
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.Product
import com.fenneto.app.data.models.legacyapi.ProductsWrapper
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.helpers.UWConstants
import com.fenneto.app.items.OnboardingProductPickItem
import com.fenneto.app.items.StaticLayoutItem
import com.fenneto.app.util.GridDecoration
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.HashMap

class ProductPicksFragment : Fragment() {
    //Subject to subscribe to for product selection updates
    private val selectionSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Assigned in onResume and disposed in onPause, so the toggle handler runs only between those
     * two callbacks.
     */
    private var selectionSubscription: Disposable? = null

    //Groupie adapter to add items
    private val adapter = GroupAdapter<GroupieViewHolder>()

    //Data source for selection
    private val selection = ArrayList<String>()
    /**
     * Holds the fetched product items; calling update on it swaps them without touching the header
     * added before it.
     */
    private val productsSection = Section()
    /**
     * Blocks a second feed request while one is in flight; it is cleared only in the success
     * callback.
     */
    private var isFetching: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_onboarding_product_picks, container, false)

        // The span count is set on the adapter first so that its spanSizeLookup, passed to the
        // grid manager, gives items their spans out of two columns.
        adapter.spanCount = 2
        val gridLayoutManager = GridLayoutManager(context, adapter.spanCount)
        gridLayoutManager.spanSizeLookup = adapter.spanSizeLookup

        view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager

        adapter.add(StaticLayoutItem(R.layout.item_onboarding_product_pick_header))
        adapter.add(productsSection)

        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Adds 8dp of spacing between grid cells, converted to pixels for this context's density.
        view.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(GridDecoration(UIUtils.convertDpToPixel(8F, context).toInt()))

        return view
    }

    override fun onResume() {
        super.onResume()

        selectionSubscription = selectionSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // The first emission of a value adds it and the next removes it, so "a", "b",
                    // "a" leaves only "b".
                    if (selection.contains(it))
                        selection.remove(it)
                    else
                        selection.add(it)

                    // The full set is written again after every toggle, so the stored value
                    // matches the current list; a value already present is removed rather than
                    // added twice.
                    Application.set(PRODUCT_PICKS_KEY, selection.toSet())
                }
    }

    override fun onPause() {
        super.onPause()

        selectionSubscription?.dispose()
    }

    //Fetch a feed that only shows what the user fits
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Checks the fragment's isVisible state rather than the isVisibleToUser argument; once a
        // fetch has succeeded, isFetching is false again, so each later visibility change sends a
        // new request.
        if(isVisible && !isFetching) {
            val requestBody = HashMap<String, Any>()
            val filter = HashMap<String, String>()
            val user = UserProvider.getInstance().currentUser

            // Each filter is added only when the user has a usable value, so an empty profile
            // sends an empty filters map.
            if (user.gender != null) {
                val gender = Product.Gender.fromUserGender(user.gender).filterString()
                filter["gender"] = gender
            }

            if (!user.size.isNullOrEmpty()) {
                filter["size"] = user.size
            }

            if (!user.shoe_size.isNullOrEmpty()) {
                filter["shoe_size"] = user.shoe_size
            }

            // A country outside SUPPORTED_COUNTRIES is left out of the filter instead of being
            // sent.
            if(UWConstants.SUPPORTED_COUNTRIES.contains(user.country)) {
                filter["country"] = user.country
            }

            // Asks for the first 30 products, most viewed first.
            requestBody["limit"] = 30
            requestBody["offset"] = 0
            requestBody["order_by"] = "views"
            requestBody["order_direction"] = "desc"
            requestBody["filters"] = filter

            isFetching = true

            RestService.getUWEndPoint().getFeed(requestBody).enqueue(object : UWCallback<ProductsWrapper?>() {
                override fun success(response: ProductsWrapper?) {
                    isFetching = false

                    // A null or unsuccessful response leaves the current items in place.
                    if(response != null && response.success) {
                        productsSection.update(response.products.map { OnboardingProductPickItem(it, selectionSubject) })
                    }
                }
            })
        }
    }

    companion object {
        const val PRODUCT_PICKS_KEY = "productPicks"
    }
}
