/*
 * Holds one SavedSearchDataSource provider and builds a new SavedSearchRepository from it on each
 * get call, with no caching in the factory itself.
 */
package com.fenneto.app.repositories;

import com.fenneto.app.data.datasources.SavedSearchDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedSearchRepository_Factory implements Factory<SavedSearchRepository> {
  private final Provider<SavedSearchDataSource> dataSourceProvider;

  public SavedSearchRepository_Factory(Provider<SavedSearchDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public SavedSearchRepository get() {
    // The data source is resolved here rather than in the constructor, so the provider is first
    // read on the first get, not when the factory is built.
    return newInstance(dataSourceProvider.get());
  }

  public static SavedSearchRepository_Factory create(
      Provider<SavedSearchDataSource> dataSourceProvider) {
    return new SavedSearchRepository_Factory(dataSourceProvider);
  }

  public static SavedSearchRepository newInstance(SavedSearchDataSource dataSource) {
    return new SavedSearchRepository(dataSource);
  }
}
