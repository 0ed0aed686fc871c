/*
 * Shows the add-product photos as a horizontal strip. Each invalidate call rebuilds the strip from
 * subscription.state.photos, with a placeholder tile first, and tapping any tile opens the photo
 * overview screen.
 */
package com.fenneto.app.fragment.addproduct

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.data.models.legacyapi.Photo
import com.fenneto.app.fragment.PhotoOverviewFragment
import com.fenneto.app.helpers.NavigationHelper
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import kotlinx.android.synthetic.main.item_add_product_fragment_pictures.view.*

class PicturesItem(parent: ViewGroup, private val subscription: AddProductFragment.FragmentSubscription) :
    BaseItem(parent) {

    override fun getLayout(): Int = R.layout.item_add_product_fragment_pictures

    private val adapter: GroupAdapter<GroupieViewHolder> = GroupAdapter()

    override fun invalidate() {

        // The shared adapter is attached only once, and later invalidate calls reuse it.
        if (vg.photoContainer.adapter == null) {
            vg.photoContainer.adapter = adapter
        }
        // The list is cleared and rebuilt from scratch on every call.
        adapter.clear()
        vg.photoContainer.setLayoutManager(LinearLayoutManager(vg.context, RecyclerView.HORIZONTAL, false))
        // No item animations run while the list is rebuilt.
        vg.photoContainer.itemAnimator = null
        val items = mutableListOf<Item<*>>()
        // Putting the placeholder first shifts the photos by one: two photos give three items, and
        // photo 0 sits at position 1.
        items.add(PictureItem())
        items += subscription.state.photos.map<Photo, Item<*>> { p -> PictureItem(p) }
        adapter.update(items)

        // The listener ignores which tile was tapped, placeholder included. It reads the photos
        // when the tap happens, and it navigates only when the view's context is a HomeActivity.
        adapter.setOnItemClickListener() { _, v ->
            if (v.context is HomeActivity)
                NavigationHelper.pushStackGoTo(v.context as HomeActivity, PhotoOverviewFragment.newInstance(subscription.state.photos))
        }
    }

}
