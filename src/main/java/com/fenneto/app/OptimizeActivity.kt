/*
 * Plays a fixed-length progress animation, then opens the product feed. The feed is filtered by
 * the category id passed in from onboarding if one was given. If a stored deep link is recalled,
 * that link is opened instead of the feed.
 */
package com.fenneto.app

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar
import com.fenneto.app.activities.feed.Filters
import com.fenneto.app.navigation.BackStackMethod
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.ProductsHandler
import com.fenneto.app.type.ProductFilters

class OptimizeActivity : BaseActivity() {

    companion object {
        const val FILTER_CATEGORY_KEY = "FILTER_CATEGORY_KEY"
        /**
         * Milliseconds the progress bar takes to fill, and so how long this screen stays before
         * navigating.
         */
        const val ANIMATION_DURATION: Long = 4000
    }

    internal var categoryFilter: String? = null

    override fun getLayoutResource(): Int {
        return R.layout.activity_optimize
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra leaves categoryFilter null, so no filter is built when the animation
        // ends.
        if (intent != null) {
            categoryFilter = intent.getStringExtra(FILTER_CATEGORY_KEY)
        }

        val progressBar = findViewById<ProgressBar>(R.id.optimize_progress_bar)

        //Progress animation
        val anim = ObjectAnimator()
        anim.target = progressBar
        anim.propertyName = "progress"
        // Drives the ProgressBar's progress property from 0 to 100 over ANIMATION_DURATION, easing
        // in and out.
        anim.setIntValues(0, 100)
        anim.duration = ANIMATION_DURATION
        anim.interpolator = AccelerateDecelerateInterpolator()

        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                // Without a category the filters stay null, and ProductsHandler.getUrl receives
                // null.
                var filters: Filters? = null

                if (categoryFilter != null) {
                    filters = Filters(ProductFilters.builder()
                            .categoryId(categoryFilter))

                    filters.ensureDepartmentFilter()
                }

                // A recalled deep link takes priority; only if none is recalled does the products
                // feed open, with the back stack cleared.
                if (!Navigation.recallDeeplink(this@OptimizeActivity)) {
                    Navigation.navigate(ProductsHandler.getUrl(filters), this@OptimizeActivity, BackStackMethod.CLEAR)
                }
            }
        })

        anim.start()
    }
}
