/*
 * Injects a MigrationAllSetFragment by reusing the field setter from
 * MigrationFragment_MembersInjector. That setter takes a MigrationFragment, so this fragment must
 * be assignable to MigrationFragment.
 */
package com.fenneto.app.migration;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MigrationAllSetFragment_MembersInjector implements MembersInjector<MigrationAllSetFragment> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public MigrationAllSetFragment_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MigrationAllSetFragment> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new MigrationAllSetFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Requests a new value from the provider on each call and writes only the viewModelFactory field
   * declared on MigrationFragment.
   */
  @Override
  public void injectMembers(MigrationAllSetFragment instance) {
    MigrationFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
