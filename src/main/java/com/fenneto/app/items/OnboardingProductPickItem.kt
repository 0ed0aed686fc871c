/*
 * Shows a product image tile for onboarding picks, where each tap flips the item's active flag,
 * emits the product id on the subject, and animates an overlay and icon in or out. The subject
 * receives the id on both select and deselect, so subscribers must track the toggling themselves.
 * Bind clears any leftover animation and sets visibility straight from active, so a recycled view
 * shows the current state without animating.
 */
package com.fenneto.app.items

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import com.mikepenz.iconics.view.IconicsImageView
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.data.models.legacyapi.Product
import com.fenneto.app.util.Environment
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import io.reactivex.subjects.PublishSubject

class OnboardingProductPickItem(private val product: Product, private val subject: PublishSubject<String>) : Item() {
    var active = false

    init {
        // Only the starting false value is stored here; later taps change the active property, not
        // this entry.
        extras["active"] = active
    }

    override fun getLayout(): Int {
        return R.layout.item_onboarding_product_pick
    }

    override fun getSpanSize(spanCount: Int, position: Int): Int {
        return 1
    }


    override fun bind(viewHolder: GroupieViewHolder, position: Int) {

        with(viewHolder.containerView) {
            // The image URL is the CDN base plus the large product image path plus product.image,
            // scaled by fit() to the ImageView bounds.
            Picasso.get().load(Environment.CDN_URL + "/image/product/large/" + product.image).fit().into(findViewById<ImageView>(R.id.image))
            viewHolder.itemView.setOnClickListener {
                active = !active
                subject.onNext(product.id)
                // Both views are made visible first so the fade-out can play; after deselecting
                // they stay visible but drawn at zero alpha and scale.
                findViewById<LinearLayout>(R.id.overlay).visibility = View.VISIBLE
                findViewById<IconicsImageView>(R.id.icon).visibility = View.VISIBLE

                val alphaAnimation: Animation
                val scaleAnimation: Animation
                if (active) {
                    alphaAnimation = AlphaAnimation(0f, 1f)
                    // Pivots of 0.5 relative to self grow the icon from its centre.
                    scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    alphaAnimation.interpolator = AccelerateInterpolator()
                    scaleAnimation.interpolator = AccelerateInterpolator()

                } else {
                    alphaAnimation = AlphaAnimation(1f, 0f)
                    scaleAnimation = ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    alphaAnimation.interpolator = DecelerateInterpolator()
                    scaleAnimation.interpolator = DecelerateInterpolator()
                }

                alphaAnimation.duration = 100
                scaleAnimation.duration = 100
                // fillAfter holds the last frame, so a selected tile stays fully shown and a
                // deselected one stays hidden until the next bind.
                alphaAnimation.fillAfter = true
                findViewById<LinearLayout>(R.id.overlay).startAnimation(alphaAnimation)
                scaleAnimation.fillAfter = true
                findViewById<IconicsImageView>(R.id.icon).startAnimation(scaleAnimation)
            }
            // Clearing removes any held animation frame from a recycled view before visibility is
            // set from active.
            findViewById<LinearLayout>(R.id.overlay).clearAnimation()
            findViewById<IconicsImageView>(R.id.icon).clearAnimation()

            if (active) {
                findViewById<LinearLayout>(R.id.overlay).visibility = View.VISIBLE
                findViewById<IconicsImageView>(R.id.icon).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.overlay).visibility = View.GONE
                findViewById<IconicsImageView>(R.id.icon).visibility = View.GONE
            }
        }
    }
}
