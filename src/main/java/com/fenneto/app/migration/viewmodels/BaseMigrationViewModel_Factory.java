/*
 * Creates BaseMigrationViewModel instances, each wrapping a MigrationRepository taken from a
 * provider. get() fetches a repository and delegates to newInstance. create and the constructor
 * only store the provider. Nothing is cached here, so each get() builds a new view model.
 */
package com.fenneto.app.migration.viewmodels;

import com.fenneto.app.migration.MigrationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseMigrationViewModel_Factory implements Factory<BaseMigrationViewModel> {
  private final Provider<MigrationRepository> repositoryProvider;

  public BaseMigrationViewModel_Factory(Provider<MigrationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BaseMigrationViewModel get() {
    // Whether view models share a repository depends entirely on how the repository provider is
    // bound.
    return newInstance(repositoryProvider.get());
  }

  public static BaseMigrationViewModel_Factory create(
      Provider<MigrationRepository> repositoryProvider) {
    return new BaseMigrationViewModel_Factory(repositoryProvider);
  }

  public static BaseMigrationViewModel newInstance(MigrationRepository repository) {
    return new BaseMigrationViewModel(repository);
  }
}
