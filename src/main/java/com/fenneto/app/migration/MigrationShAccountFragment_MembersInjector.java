/*
 * Injects a MigrationShAccountFragment by delegating to
 * MigrationFragment_MembersInjector.injectViewModelFactory. This fragment must therefore be
 * assignable to MigrationFragment.
 */
package com.fenneto.app.migration;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MigrationShAccountFragment_MembersInjector implements MembersInjector<MigrationShAccountFragment> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public MigrationShAccountFragment_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MigrationShAccountFragment> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new MigrationShAccountFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Takes one value from the provider for each injection and writes only the viewModelFactory
   * field that MigrationFragment declares.
   */
  @Override
  public void injectMembers(MigrationShAccountFragment instance) {
    MigrationFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
