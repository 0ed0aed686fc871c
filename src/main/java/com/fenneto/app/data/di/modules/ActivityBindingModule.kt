/*
 * Registers Android injectors for three activities. Each @ContributesAndroidInjector method makes
 * Dagger generate an ActivityScope subcomponent for that activity, carrying the listed module, so
 * the fragments declared there can be injected inside it.
 */
package com.fenneto.app.data.di.modules

import android.annotation.SuppressLint
import com.fenneto.app.HomeActivity
import com.fenneto.app.activities.product.ProductActivity
import com.fenneto.app.activities.savedsearch.SavedSearchesActivity
import com.fenneto.app.data.di.annotations.ActivityScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBindingModule {
    @SuppressLint("RestrictedApi")
    @ActivityScope
    @ContributesAndroidInjector(modules = [CartModule::class])
    abstract fun homeActivity(): HomeActivity

    @SuppressLint("RestrictedApi")
    @ActivityScope
    @ContributesAndroidInjector(modules = [SavedSearchModule::class])
    internal abstract fun savedSearches(): SavedSearchesActivity

    /**
     * Shares CartModule with homeActivity, so the cart fragments can also be injected under
     * ProductActivity.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [CartModule::class])
    abstract fun productActivity(): ProductActivity
}
