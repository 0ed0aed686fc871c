/*
 * Puts LaunchFragment into a Dagger multibound map, keyed by its FragmentKey class, by binding the
 * type to itself so that code injecting that map can reach it.
 */
package com.fenneto.app.data.di.annotations

import com.fenneto.app.fragment.LaunchFragment
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class FragmentBindingModule {

    @Binds
    @IntoMap
    @FragmentKey(LaunchFragment::class)
    abstract fun bindLaunchFragment(mainFragment: LaunchFragment): LaunchFragment
}
