/*
 * Injects a MigrationSyncEmailFragment through the shared MigrationFragment setter. This type must
 * therefore be assignable to MigrationFragment.
 */
package com.fenneto.app.migration;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MigrationSyncEmailFragment_MembersInjector implements MembersInjector<MigrationSyncEmailFragment> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public MigrationSyncEmailFragment_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MigrationSyncEmailFragment> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new MigrationSyncEmailFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Each call asks the provider for a value, so repeated injections may receive different factory
   * instances, depending on how the provider is bound.
   */
  @Override
  public void injectMembers(MigrationSyncEmailFragment instance) {
    MigrationFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
