/*
 * Supplies SavedSearchDataSource objects to Dagger. Each one is built around the ApolloClient
 * returned by the held provider.
 */
package com.fenneto.app.data.datasources;

import com.apollographql.apollo.ApolloClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedSearchDataSource_Factory implements Factory<SavedSearchDataSource> {
  private final Provider<ApolloClient> serviceProvider;

  public SavedSearchDataSource_Factory(Provider<ApolloClient> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SavedSearchDataSource get() {
    // The provider is asked on every call, and newInstance always uses new, so no two calls return
    // the same data source.
    return newInstance(serviceProvider.get());
  }

  public static SavedSearchDataSource_Factory create(Provider<ApolloClient> serviceProvider) {
    return new SavedSearchDataSource_Factory(serviceProvider);
  }

  public static SavedSearchDataSource newInstance(ApolloClient service) {
    return new SavedSearchDataSource(service);
  }
}
