/*
 * Builds a ShAnnounceViewModel: get takes a MigrationRepository from the provider on each call and
 * passes it to newInstance, so every get returns a new view model; create wraps a provider in a
 * factory.
 */
package com.fenneto.app;

import com.fenneto.app.migration.MigrationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShAnnounceViewModel_Factory implements Factory<ShAnnounceViewModel> {
  private final Provider<MigrationRepository> repositoryProvider;

  public ShAnnounceViewModel_Factory(Provider<MigrationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ShAnnounceViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ShAnnounceViewModel_Factory create(
      Provider<MigrationRepository> repositoryProvider) {
    return new ShAnnounceViewModel_Factory(repositoryProvider);
  }

  public static ShAnnounceViewModel newInstance(MigrationRepository repository) {
    return new ShAnnounceViewModel(repository);
  }
}
