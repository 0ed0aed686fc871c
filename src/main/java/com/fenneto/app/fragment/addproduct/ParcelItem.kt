/*
 * Loads the parcel types available for the current user's country and fills the container with one
 * envelope item plus one item per parcel type, all held in parcelSection. The request runs
 * asynchronously through the GraphQL client, and both its failure and success callbacks post to
 * the main thread before touching views. Invalidation and pause/resume are forwarded to
 * parcelSection, so the child items follow this item's lifecycle.
 */
package com.fenneto.app.fragment.addproduct

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.fenneto.app.ParcelTypesQuery
import com.fenneto.app.R
import com.fenneto.app.data.models.legacyapi.ParcelType
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.items.ParcelTypeItem
import com.fenneto.app.type.Country

class ParcelItem(parent: ViewGroup, private val subscription: AddProductFragment.FragmentSubscription) : BaseItem(parent) {
    val parcelSection = Section()

    init {
        // Picks the Country whose raw value equals the user's country string, falling back to NL
        // when none matches.
        var country: Country? = null
        for (el in Country.values()) {
            if (el.rawValue() == UserProvider.getInstance().currentUser.country) {
                country = el
                break
            }
        }
        if (country == null) {
            country = Country.NL
        }

        GraphQLProvider.client.query(ParcelTypesQuery.builder().destination(country).build())
                .enqueue(object : ApolloCall.Callback<ParcelTypesQuery.Data>() {
                    // A failed request is reported only as a long toast, and no parcel items are
                    // added.
                    override fun onFailure(e: ApolloException) {
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(vg.context, e.localizedMessage ?: e.toString(), Toast.LENGTH_LONG).show()
                        }
                    }

                    override fun onResponse(response: Response<ParcelTypesQuery.Data>) {
                        val res = response.data()?.viewer()?.parcelTypes()

                        // A response without data adds no items.
                        if (res != null) {
                            // Views may only be touched on the main thread
                            Handler(Looper.getMainLooper()).post {
                                vg.findViewById<LinearLayout>(R.id.container).apply {
                                    // The envelope item is added before the parcel type items and
                                    // receives the whole list of stamp types.
                                    parcelSection.add(EnvelopeTypeItem(parent = this, subscription = subscription, parcelTypes = res.stamps()!!.map { ParcelType.fromGraphQL(it.fragments().parcelType()) }))

                                    for (pt in res.parcelTypes().map { ParcelType.fromGraphQL(it.fragments().parcelType()) }) {
                                        parcelSection.add(ParcelTypeItem(parent = this, subscription = subscription, parcelType = pt))
                                    }

                                    // A single invalidate after all items are added lets them
                                    // render from the current state.
                                    parcelSection.invalidate()
                                }
                            }
                        }
                    }
                })
    }

    override fun invalidate() {
        parcelSection.invalidate()
    }

    override fun onPause() {
        super.onPause()
        parcelSection.onPause()
    }

    override fun onResume() {
        super.onResume()
        parcelSection.onResume()
    }

    override fun getLayout(): Int {
        return R.layout.item_add_product_fragment_parcel
    }
}
