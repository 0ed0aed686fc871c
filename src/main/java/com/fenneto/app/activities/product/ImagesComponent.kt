/*
 * Product image header: onCreate attaches the pager adapter and sets the header height to the
 * screen width, also stored as imageHeight in the state. stateChanged passes the state's images to
 * the adapter only when they differ from what it shows. Tapping a page opens a dialog pager of the
 * enlarged images at the same index.
 */
package com.fenneto.app.activities.product

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.fenneto.app.R
import com.fenneto.app.data.adapters.EnlargedProductImageAdapter
import com.fenneto.app.data.adapters.ProductImagePagerAdapter
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription

class ImagesComponent(
  private val subscription: Subscription<State>,
  parent: ViewGroup
) : Component(R.layout.component_product_images, parent) {

  private val adapter = object : ProductImagePagerAdapter(parent.context) {
    // Each page gets a click listener bound to its own position.
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
      super.instantiateItem(container, position).also { (it as View).setOnClickListener { openGallery(position) } }
  }

  override fun onCreate() {
    val pager = vg.findViewById<ViewPager>(R.id.pager)
    pager.adapter = adapter
    // Product images are square: the header is as high as the screen is wide
    val height = vg.resources.displayMetrics.widthPixels
    vg.layoutParams.height = height
    subscription.reduce { it.copy(imageHeight = height) }
  }

  override fun stateChanged() {
    val images = subscription.state.images?.toTypedArray() ?: return
    // Elementwise comparison keeps an equal list from resetting the pager; a null list leaves the
    // old images.
    if (!images.contentEquals(adapter.images)) {
      adapter.setContent(images)
      adapter.notifyDataSetChanged()
    }
  }

  private fun openGallery(index: Int) {
    val images = subscription.state.enlargedImages ?: subscription.state.images ?: return
    val pager = ViewPager(vg.context)
    pager.adapter = EnlargedProductImageAdapter(vg.context).apply { setContent(images.toTypedArray()) }
    Dialog(vg.context, R.style.GalleryDialog).apply {
      setContentView(pager)
      show()
    }
    pager.setCurrentItem(index, false)
  }
}
