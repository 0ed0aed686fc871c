/*
 * After the outgoing text container finishes fading out, sets its tagged text view to the next
 * slide's key and hides it.
 */
package com.fenneto.app.fragment

import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout

import com.fenneto.app.view.uwtext.UWTextView

class LaunchFragmentPrepareNextTextOnFadeOut internal constructor(private val handler: LaunchFragmentSlideshowHandler, private val outTextView: LinearLayout) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        // Keys are indexed modulo 3 while slideIndex cycles through 6, so slides 2 and 5 both load
        // key 0.
        outTextView.findViewWithTag<UWTextView>("text").setKey(LaunchFragment.keys[(handler.fragment.slideIndex + 1) % 3])
        outTextView.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {

    }
}
