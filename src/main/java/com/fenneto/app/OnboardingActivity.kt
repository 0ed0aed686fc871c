/*
 * Walks a user through a sequence of onboarding pages in a pager that only its buttons and
 * view-model events can move, then saves the collected preferences and hands off to
 * OptimizeActivity. Both the skip button and each userUpdateEvents emission call
 * handleUserPagerUpdate. That method advances one page, or on the last page starts
 * finalizeUserPreferenceUpdate, once while the lock is held. A category id reported by the pager
 * adapter is carried into the next activity's intent.
 */
package com.fenneto.app

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.adapters.OnboardingPagerAdapter
import com.fenneto.app.data.di.DaggerViewModelFactory
import com.fenneto.app.data.models.legacyapi.UserUpdate
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.onboarding.ProductPicksFragment
import com.fenneto.app.fragment.onboarding.ShoeSizeFragment
import com.fenneto.app.fragment.onboarding.ShoeSizeVariantFragment
import com.fenneto.app.fragment.onboarding.SizeFragment
import com.fenneto.app.fragment.onboarding.SizeVariantFragment
import com.fenneto.app.util.ConnectionHelper
import com.fenneto.app.viewmodels.OnBoardingViewModel
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_onboarding.*

class OnboardingActivity : BaseActivity(), HasAndroidInjector {

    private lateinit var viewModel: OnBoardingViewModel
    private lateinit var pagerAdapter: OnboardingPagerAdapter
    // Set before finalizing so that repeated skip taps or events on the last page start only one
    // preference update; it is cleared on failure so the user can try again.
    private var optimizeActivityLock = false
    // Filled by the pager adapter's callback; if no page reports a category it stays null, and no
    // filter extra is passed on.
    private var categoryId: String? = null

    @Inject
    lateinit var activityInjector: DispatchingAndroidInjector<Any>
    @Inject
    lateinit var viewModelFactory: DaggerViewModelFactory

    override fun getLayoutResource(): Int {
        return R.layout.activity_onboarding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before setupViewModel, which reads the injected viewModelFactory.
        AndroidInjection.inject(this)
        setupViews()
        setupViewModel()
        observeChanges()
    }

    private fun observeChanges() {
        viewModel.userUpdateEvents.observe(this, Observer {
            // Null values are ignored; any non-null event counts as the current page being
            // completed.
            it?.let {
                this.handleUserPagerUpdate()
            }
        })
    }

    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(OnBoardingViewModel::class.java)
        viewModel.init()
    }

    private fun setupViews() {
        // The dialog is only shown and setup continues underneath; its close button finishes the
        // activity.
        if (!ConnectionHelper.isNetworkAvailable(this)) {
            showConnectionError()
        }

        setupViewPager()

        buttonBack.setOnClickListener {
            // Steps back one page; onPageSelected hides this button whenever page 0 is selected.
            showcasePager.currentItem = showcasePager.currentItem -1
        }

        buttonSkip.setOnClickListener {
            this.handleUserPagerUpdate()
        }
    }

    private fun setupViewPager() {
        pagerAdapter = OnboardingPagerAdapter(supportFragmentManager) {
            categoryId = it
        }
        // Keeping every page alive means the fragments keep their state while the user moves back
        // and forth.
        showcasePager.offscreenPageLimit = pagerAdapter.count
        showcasePager.adapter = pagerAdapter
        indicator.attachToViewPager(showcasePager)
        // Consuming every touch blocks swiping, so pages change only through the buttons and
        // view-model events.
        showcasePager.setOnTouchListener { v, event -> true } //hack to prevent user from being able to swipe
        showcasePager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                buttonBack.visibility = if (position == 0) View.GONE else View.VISIBLE

                // Skip shows on the size pages and the product-picks page, and on the picks page
                // it is relabelled with the gen_done text key; on any other page it is hidden.
                when (pagerAdapter.getItem(position)) {
                    is SizeFragment,
                    is ShoeSizeFragment,
                    is SizeVariantFragment,
                    is ShoeSizeVariantFragment -> {
                        buttonSkip.visibility = View.VISIBLE
                    }
                    is ProductPicksFragment -> {
                        buttonSkip.visibility = View.VISIBLE
                        buttonSkip.setKey("gen_done")
                    }
                    else -> {
                        buttonSkip.visibility = View.GONE
                    }
                }
            }
        })
    }

    private fun showConnectionError() {
        MaterialDialog(this)
                .message(text = UWText.getWithFallback("gen_no_internet_err_2", "An internet connection is required in order to use Closet Market. Are you connected to the internet and yet you can't enter the app? Contact us at support@closetmarket.example")!!)
                .negativeButton(text = UWText.getWithFallback("gen_close", "Close")) { finish() }
                .show()
    }

    private fun handleUserPagerUpdate() {
        // Example: with 5 pages, page 3 moves to page 4, while on page 4, the last, the
        // preferences are finalized instead.
        if (showcasePager.currentItem < pagerAdapter.count - 1) {
            showcasePager.currentItem = showcasePager.currentItem + 1
        } else if (!optimizeActivityLock) {
            optimizeActivityLock = true
            finishOnboarding()
        }
    }

    private fun finishOnboarding() {
        showLoadingDialog()
        // The result arrives on uwCallback below, which either moves on to the next activity or
        // releases the lock.
        viewModel.finalizeUserPreferenceUpdate(uwCallback)
    }

    private val uwCallback: UWCallback<UserUpdate> = object : UWCallback<UserUpdate>() {
        override fun success(response: UserUpdate?) {
            hideLoadingDialog()
            startOptimizeActivity()
        }

        override fun failure() {
            super.failure()
            hideLoadingDialog()
            // Releasing the lock lets the next skip tap or event retry the update; the pager stays
            // on its last page.
            optimizeActivityLock = false
        }
    }

    private fun startOptimizeActivity() {
        val i = Intent(this, OptimizeActivity::class.java)
        // Clearing the task removes onboarding from the back stack so Back cannot return to it;
        // finish() below also ends this instance.
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        if (categoryId != null) {
            val bundle = Bundle()
            bundle.putString(OptimizeActivity.FILTER_CATEGORY_KEY, categoryId)
            i.putExtras(bundle)
        }
        startActivity(i)
        finish()
    }

    override fun androidInjector(): AndroidInjector<Any> = activityInjector
}
