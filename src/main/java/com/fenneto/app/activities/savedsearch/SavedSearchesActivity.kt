/*
 * Hosts the saved-searches screen, starting with a list fragment and pulling later fragments off a
 * back stack before leaving. Dependency injection runs before the base setup, and the activity
 * also serves as the injector for its fragments. The drawer is shown only when no fragment sits on
 * the back stack.
 */
package com.fenneto.app.activities.savedsearch

import android.os.Bundle
import com.fenneto.app.R
import com.fenneto.app.activities.savedsearch.fragments.SavedSearchesListFragment
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.BaseActivity
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class SavedSearchesActivity : BaseActivity(), HasAndroidInjector {

    @Inject
    lateinit var activityInjector: DispatchingAndroidInjector<Any>

    override val screenTitle: String get() {
        return UWText.get("searches_saved_searches")
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return activityInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before `super.onCreate` so injected fields are set before the base class
        // and any restored fragments use them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the list fragment itself, so adding it again
        // would stack a duplicate.
        if(savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, SavedSearchesListFragment())
                .commit()
        }
    }

    override fun shouldShowDrawer(): Boolean {
        return super.shouldShowDrawer() && supportFragmentManager.backStackEntryCount == 0
    }

    override fun onBackPressed() {
        // Pops one back-stack entry per press, and only an empty stack lets the activity close.
        if(supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override val layout: Int get() {
        return R.layout.activity_saved_searches
    }
}
