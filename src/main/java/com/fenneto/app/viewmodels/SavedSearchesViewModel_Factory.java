/*
 * Supplies SavedSearchesViewModel objects to Dagger: get() asks the stored provider for a
 * SavedSearchRepository and hands it to newInstance, which runs the constructor.
 */
package com.fenneto.app.viewmodels;

import com.fenneto.app.repositories.SavedSearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedSearchesViewModel_Factory implements Factory<SavedSearchesViewModel> {
  private final Provider<SavedSearchRepository> repositoryProvider;

  public SavedSearchesViewModel_Factory(Provider<SavedSearchRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SavedSearchesViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SavedSearchesViewModel_Factory create(
      Provider<SavedSearchRepository> repositoryProvider) {
    return new SavedSearchesViewModel_Factory(repositoryProvider);
  }

  /**
   * Static and needs no provider, so a caller that already holds a repository can build the view
   * model directly without a factory instance.
   */
  public static SavedSearchesViewModel newInstance(SavedSearchRepository repository) {
    return new SavedSearchesViewModel(repository);
  }
}
