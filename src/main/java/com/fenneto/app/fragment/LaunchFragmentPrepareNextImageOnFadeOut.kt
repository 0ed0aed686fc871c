/*
 * After the outgoing background finishes fading out, loads the next slide's image into it and
 * hides it, ready to fade in on a later tick.
 */
package com.fenneto.app.fragment

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView

import com.squareup.picasso.Picasso

class LaunchFragmentPrepareNextImageOnFadeOut internal constructor(private val handler: LaunchFragmentSlideshowHandler, private val outImageView: ImageView?) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        if (handler.fragment.context == null) return

        // slideIndex has already been advanced, so the image index is (slideIndex + 1) % 3.
        // Example: index 2 loads image 0.
        Picasso.get().load(LaunchFragment.images[(handler.fragment.slideIndex + 1) % 3]).fit().centerCrop().into(this.outImageView)
        this.outImageView!!.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
