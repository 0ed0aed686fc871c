/*
 * Runs one slideshow step each time it fires and then reschedules itself for 5000 ms later. It
 * alternates which of two background ImageViews and two text containers fade in and out, and it
 * advances the fragment's slideIndex. It also attaches listeners that preload the next slide into
 * the outgoing views once their fade-out ends. The fragment holds the animations and the index,
 * and this handler changes them on every step.
 */
package com.fenneto.app.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.fenneto.app.R
import com.fenneto.app.helpers.UWHandler

/**
 * Handler that changes the background image and text on a fixed interval
 */
class LaunchFragmentSlideshowHandler(
    internal val fragment: LaunchFragment,
    mLooper: Any,
) : UWHandler(mLooper) {
    override fun run() {
        val root = fragment.mRootView
        val firstBack: Int
        val secondBackD: Int
        val firstTextC: Int
        val secondTextC: Int
        // On even slides the second views fade in and the first views fade out; on odd slides the reverse
        if (fragment.slideIndex % 2 == 0) {
            firstBack = R.id.firstBackground
            secondBackD = R.id.secondBackground
            firstTextC = R.id.secondTextContainer
            secondTextC = R.id.firstTextContainer
        } else {
            firstBack = R.id.secondBackground
            secondBackD = R.id.firstBackground
            firstTextC = R.id.firstTextContainer
            secondTextC = R.id.secondTextContainer
        }

        val firstBackground = root.findViewById<ImageView>(firstBack)
        val secondBackground = root.findViewById<ImageView>(secondBackD)
        // Mind the naming: firstBackground is the outgoing image, but firstTextContainer is the
        // incoming text.
        val firstTextContainer = root.findViewById<LinearLayout>(firstTextC)
        val secondTextContainer = root.findViewById<LinearLayout>(secondTextC)

        // Make the incoming views visible
        secondBackground.visibility = View.VISIBLE
        firstTextContainer.visibility = View.VISIBLE
        // Advanced before the listeners fire, so they read the new index. It cycles 0–5, which
        // keeps the even/odd alternation going across wraps, while content indices use modulo 3.
        fragment.slideIndex = (fragment.slideIndex + 1) % 6
        // The shared animations get new listeners on every step, replacing the old ones, so each
        // listener targets this step's outgoing views.
        fragment.imageOutAnim.setAnimationListener(
            LaunchFragmentPrepareNextImageOnFadeOut(
                this,
                firstBackground,
            ),
        )
        fragment.textOutAnim.setAnimationListener(
            LaunchFragmentPrepareNextTextOnFadeOut(
                this,
                secondTextContainer,
            ),
        )

        // Start animation
        firstBackground.startAnimation(fragment.imageOutAnim)
        secondBackground.startAnimation(fragment.imageInAnim)
        secondTextContainer.startAnimation(fragment.textOutAnim)
        firstTextContainer.startAnimation(fragment.textInAnim)

        // Run handler
        runDelayed(5000)
    }
}
