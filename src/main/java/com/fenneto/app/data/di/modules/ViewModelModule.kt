/*
 * Contributes view model bindings into a Dagger multibound map. Each @Binds @IntoMap method adds
 * one entry keyed by the class named in ViewModelKey, whose value yields the concrete view model
 * typed as ViewModel. With no scope, each get on an entry's provider builds a new instance, and
 * two entries with the same key fail at compile time.
 */
package com.fenneto.app.data.di.modules

import androidx.lifecycle.ViewModel
import com.fenneto.app.ShAnnounceViewModel
import com.fenneto.app.data.di.annotations.ViewModelKey
import com.fenneto.app.migration.viewmodels.MigrationViewModel
import com.fenneto.app.viewmodels.OnBoardingViewModel
import com.fenneto.app.viewmodels.SavedSearchesViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(MigrationViewModel::class)
    internal abstract fun provideMigrationViewModel(viewModel: MigrationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OnBoardingViewModel::class)
    internal abstract fun provideOnboardingViewModel(viewModel: OnBoardingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SavedSearchesViewModel::class)
    internal abstract fun provideSavedSearchViewModel(viewModel: SavedSearchesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ShAnnounceViewModel::class)
    internal abstract fun provideShAnnounceViewModel(viewModel: ShAnnounceViewModel): ViewModel

}
