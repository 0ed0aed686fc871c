/*
 * Produces MigrationViewModel objects from a MigrationRepository provider. The shape is the same
 * as BaseMigrationViewModel_Factory: get() asks the provider for a repository and passes it to
 * newInstance, which calls the constructor.
 */
package com.fenneto.app.migration.viewmodels;

import com.fenneto.app.migration.MigrationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MigrationViewModel_Factory implements Factory<MigrationViewModel> {
  private final Provider<MigrationRepository> repositoryProvider;

  public MigrationViewModel_Factory(Provider<MigrationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MigrationViewModel get() {
    // A new view model is constructed on every get() call, even if the provider returns the same
    // repository each time.
    return newInstance(repositoryProvider.get());
  }

  public static MigrationViewModel_Factory create(
      Provider<MigrationRepository> repositoryProvider) {
    return new MigrationViewModel_Factory(repositoryProvider);
  }

  public static MigrationViewModel newInstance(MigrationRepository repository) {
    return new MigrationViewModel(repository);
  }
}
