/*
 * Injects a MigrationThankYouFragment using the viewModelFactory setter of
 * MigrationFragment_MembersInjector. That setter accepts a MigrationFragment, so this fragment
 * must be assignable to it.
 */
package com.fenneto.app.migration;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MigrationThankYouFragment_MembersInjector implements MembersInjector<MigrationThankYouFragment> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public MigrationThankYouFragment_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MigrationThankYouFragment> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new MigrationThankYouFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Only the viewModelFactory field is set, and the provider is asked for it once per call.
   */
  @Override
  public void injectMembers(MigrationThankYouFragment instance) {
    MigrationFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
