/*
 * Shows a shipping note only when the current user's country is "NL" and the form state holds a
 * parcel type. The title text key depends on whether that type is small or regular.
 */
package com.fenneto.app.fragment.addproduct

import android.view.View
import android.view.ViewGroup
import com.fenneto.app.R
import com.fenneto.app.data.models.legacyapi.ParcelType
import com.fenneto.app.data.providers.UserProvider
import kotlinx.android.synthetic.main.item_add_product_fragment_postnl.view.*

class PostNLItem(parent: ViewGroup, private val subscription: AddProductFragment.FragmentSubscription) :
    BaseItem(parent) {

    override fun getLayout(): Int = R.layout.item_add_product_fragment_postnl

    override fun invalidate() {
        val state = subscription.state
        // If the country isn't "NL" or no parcel type is chosen, the section is hidden.
        if (UserProvider.getInstance().currentUser.country == "NL" && state.parcelType != null) {
            vg.visibility = View.VISIBLE
            // Only SMALL and REGULAR get a title, and any other type hides the section even in NL.
            when (state.parcelType.type.enumType) {
                ParcelType.TypeEnum.SMALL -> {
                    vg.title.setKey("add_product_postnl_small")
                }
                ParcelType.TypeEnum.REGULAR -> {
                    vg.title.setKey("add_product_postnl_regular")
                }
                else -> {
                    vg.visibility = View.GONE
                }
            }
        } else
            vg.visibility = View.GONE

    }
}
