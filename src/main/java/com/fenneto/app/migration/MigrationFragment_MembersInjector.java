/*
 * Sets the viewModelFactory field of a MigrationFragment from a stored provider. Its public static
 * setter is also what the injectors for MigrationAllSetFragment, MigrationShAccountFragment,
 * MigrationSyncEmailFragment and MigrationThankYouFragment call.
 */
package com.fenneto.app.migration;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MigrationFragment_MembersInjector implements MembersInjector<MigrationFragment> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public MigrationFragment_MembersInjector(Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MigrationFragment> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new MigrationFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MigrationFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The setter is static and public so that injectors for fragments assignable to
   * MigrationFragment can write this one field without declaring a setter of their own.
   */
  public static void injectViewModelFactory(MigrationFragment instance,
      DaggerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
