/*
 * Builds the order's list of products as a Groupie section from the fragment subscription's state.
 * invalidate fills the section once the order has loaded: each plain product becomes a row, and
 * each bundle becomes an expandable group. A bundle's group has a bundle header row and indented
 * product rows as its children. Product rows load circular images with Picasso and open the
 * product page when tapped. Bundle headers toggle their group open or shut and swap the arrow icon
 * to match.
 */
package com.fenneto.app.fragment.order

import android.app.Activity
import android.view.ViewGroup
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.materialize.util.UIUtils
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.ProductHandler
import com.fenneto.app.view.CircleTransform
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_list_bundle.view.*
import kotlinx.android.synthetic.main.item_list_product.view.*

class OrderProductsSection(private val subscription: OrderBaseFragment.FragmentSubscription) : Section() {
    fun invalidate() {
        val s = subscription.state

        // The groupCount == 0 check means the section is filled only once, so later calls add
        // nothing even if orderItems has changed. orderItems must be non-null once orderLoaded is
        // true, or the !! throws. Items of any other type are dropped by mapNotNull.
        if (groupCount == 0 && s.orderLoaded) addAll(s.orderItems!!.mapNotNull { orderItem ->
            when(orderItem) {
                is OrderBaseFragment.OrderProduct -> ProductItem(orderItem)
                is OrderBaseFragment.OrderBundle -> {
                    // The group passes itself to the header through setExpandableGroup, and
                    // BundleItem's click handler depends on that link.
                    ExpandableGroup(BundleItem(orderItem)).apply {
                        addAll(orderItem.products.map { BundleProductItem(it) })
                    }
                }
                else -> null
            }
        })
    }


    private open class ProductItem(
        private val product: OrderBaseFragment.OrderProduct
    ): Item() {
        override fun getLayout(): Int {
            return R.layout.item_list_product
        }

        override fun bind(vh: GroupieViewHolder, position: Int) {
            vh.containerView.brand.text = product.brand
            vh.containerView.size.text = product.sizeLabel
            vh.containerView.price.text = MiscHelper.formatPrice(product.price)

            Picasso.get()
                .load(product.image)
                .fit()
                .centerCrop()
                .transform(CircleTransform())
                .into(vh.containerView.image)

            // Navigation happens only when the view's context is an Activity; in any other context
            // the tap does nothing.
            vh.itemView.setOnClickListener { view ->
                if (view.context is Activity) Navigation.navigate(ProductHandler.getUrl(product.id), view.context as Activity)
            }
        }
    }


    private class BundleProductItem(
        product: OrderBaseFragment.OrderProduct
    ): ProductItem(product) {
        override fun bind(vh: GroupieViewHolder, position: Int) {
            super.bind(vh, position)

            // This sets a 24 dp left margin to indent bundle children under their header, keeping
            // the other three margins. The cast requires the parent to supply MarginLayoutParams.
            // Assigning layoutParams back makes the view apply the change.
            vh.itemView.layoutParams.apply {
                val layoutParams = this as ViewGroup.MarginLayoutParams

                val margin24 = UIUtils.convertDpToPixel(24f, vh.itemView.context).toInt()
                layoutParams.setMargins(margin24, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin)

                vh.itemView.layoutParams = layoutParams
            }
        }
    }


    private class BundleItem(
        private val bundle: OrderBaseFragment.OrderBundle
    ) : Item(), ExpandableItem {
        /**
         * ExpandableGroup sets this when the header is placed in a group; reading it before then
         * throws.
         */
        private lateinit var expandableGroup: ExpandableGroup

        override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
            expandableGroup = onToggleListener
        }

        override fun bind(vh: GroupieViewHolder, position: Int) {
            Picasso.get()
                .load(bundle.image)
                .fit()
                .centerCrop()
                .transform(CircleTransform())
                .into(vh.containerView.bundleImage)

            // The product count is passed as the text argument, so a bundle of 3 products passes
            // "3".
            vh.containerView.nProducts.text =
                UWText.get("cart_bundle_product_number", bundle.products.size.toString())

            vh.containerView.bundlePrice.text = MiscHelper.formatPrice(bundle.price)

            // The toggle runs before isExpanded is read, so the icon shows the new state: up when
            // expanded, down when collapsed.
            vh.itemView.setOnClickListener {
                expandableGroup.onToggleExpanded()

                vh.containerView.toggleIcon.icon?.icon(
                    if (expandableGroup.isExpanded)
                        FontAwesome.Icon.faw_angle_up
                    else
                        FontAwesome.Icon.faw_angle_down
                )
            }
        }

        override fun getLayout(): Int {
            return R.layout.item_list_bundle
        }
    }
}
