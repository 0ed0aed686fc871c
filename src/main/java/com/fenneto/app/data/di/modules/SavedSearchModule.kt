/*
 * Provides fragment injectors for the saved-searches screen, installed into the
 * SavedSearchesActivity subcomponent. Each method gives one fragment its own generated
 * subcomponent, so these fragments, including SearchSizesFragment from the shared fragment
 * package, receive injection when hosted there.
 */
package com.fenneto.app.data.di.modules

import com.fenneto.app.activities.savedsearch.fragments.AddEditSavedSearchFragment
import com.fenneto.app.activities.savedsearch.fragments.NotificationSettingFragment
import com.fenneto.app.activities.savedsearch.fragments.SavedSearchesListFragment
import com.fenneto.app.fragment.SearchSizesFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class SavedSearchModule {

    @ContributesAndroidInjector
    internal abstract fun sizesFragmentList(): SavedSearchesListFragment

    @ContributesAndroidInjector
    internal abstract fun sizesFragmentAddEdit(): AddEditSavedSearchFragment

    @ContributesAndroidInjector
    internal abstract fun notificationSettingFragment(): NotificationSettingFragment

    @ContributesAndroidInjector
    internal abstract fun sizesFragmentSearch(): SearchSizesFragment
}
