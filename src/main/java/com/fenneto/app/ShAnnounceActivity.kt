/*
 * Runs a paged announcement walkthrough whose Back and Next buttons step through a ViewPager. Each
 * page selection updates the buttons, asks the view model to track that page, and marks the
 * announcement as seen once the last page is reached. Pressing Next on the last page sends a
 * finish event and opens the products screen with the back stack cleared.
 */
package com.fenneto.app

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.fenneto.app.data.adapters.ShAnnouncementPagerAdapter
import com.fenneto.app.data.di.DaggerViewModelFactory
import com.fenneto.app.navigation.BackStackMethod
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.ProductsHandler
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.android.synthetic.main.activity_sh_announcement.*
import javax.inject.Inject

class ShAnnounceActivity: BaseActivity(), HasAndroidInjector {

    @Inject
    lateinit var activityInjector: DispatchingAndroidInjector<Any>

    override fun getLayoutResource() = R.layout.activity_sh_announcement

    override fun androidInjector(): AndroidInjector<Any> = activityInjector

    private lateinit var viewModel: ShAnnounceViewModel
    private lateinit var pagerAdapter: ShAnnouncementPagerAdapter

    @Inject
    lateinit var viewModelFactory: DaggerViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first because setupViewModel reads viewModelFactory. setupViewModel
        // must run before setupViews, since setupViewPager already calls the view model.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setupViewModel()
        setupViews()
        observeChanges()
    }

    private fun observeChanges() {
        viewModel.userUpdateEvents.observe(this, Observer {

        })
    }

    private fun setupViews() {
        setupViewPager()
        buttonBack.setOnClickListener {
            // On the first page Back leaves the activity; on any other page it moves one page
            // back.
            if (showcasePager.currentItem == 0) onBackPressed() else showcasePager.currentItem = showcasePager.currentItem - 1
        }
        buttonNext.setOnClickListener {
            // With four pages, Next on page 3 finishes the announcement, and on pages 0 to 2 it
            // advances one page.
            if (showcasePager.currentItem == pagerAdapter.count - 1) finishAnnouncement() else showcasePager.currentItem = showcasePager.currentItem + 1
        }
        buttonNext.visibility = View.VISIBLE
    }

    private fun finishAnnouncement() {
        viewModel.sendFinishEvent()
        Navigation.navigate(ProductsHandler.getUrl(), this, BackStackMethod.CLEAR)
    }

    private fun setupViewPager() {
        pagerAdapter = ShAnnouncementPagerAdapter(supportFragmentManager)
        // Setting the limit to the page count keeps every page's fragment alive, so none is
        // rebuilt while paging.
        showcasePager.offscreenPageLimit = pagerAdapter.count
        showcasePager.adapter = pagerAdapter
        indicator.attachToViewPager(showcasePager)
        // The listener below only reacts to later page changes, so the first page's event is sent
        // here directly.
        viewModel.sendEvents(0)
        showcasePager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // With four pages, selecting position 3 gives the key "gen_go_to_feed" and marks
                // the announcement as seen. Positions 0 to 2 get "gen_next".
                val nextButtonText = if (position == pagerAdapter.count - 1) "gen_go_to_feed" else "gen_next"
                if (position == pagerAdapter.count - 1) {
                    viewModel.setAnnouncementAsSeen()
                }
                buttonBack.visibility = if (position == 0) View.GONE else View.VISIBLE
                buttonNext.setKey(nextButtonText)
                viewModel.sendEvents(position)
            }
        })
    }

    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory)[ShAnnounceViewModel::class.java]
    }


}
