/*
 * Builds MigrationRepository objects from a UWEndPoint and an ApolloClient GraphQL client. get()
 * pulls one value from each provider and hands them to newInstance, which calls the constructor.
 * create wraps the providers into a factory. newInstance lets a caller that already holds both
 * values skip the providers. Nothing is cached here, so each get() returns a new repository.
 */
package com.fenneto.app.migration;

import com.apollographql.apollo.ApolloClient;
import com.fenneto.app.data.services.UWEndPoint;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MigrationRepository_Factory implements Factory<MigrationRepository> {
  private final Provider<UWEndPoint> endpointProvider;

  private final Provider<ApolloClient> gqlServiceProvider;

  public MigrationRepository_Factory(Provider<UWEndPoint> endpointProvider,
      Provider<ApolloClient> gqlServiceProvider) {
    this.endpointProvider = endpointProvider;
    this.gqlServiceProvider = gqlServiceProvider;
  }

  @Override
  public MigrationRepository get() {
    // Arguments must stay in endpoint-then-client order to match the MigrationRepository
    // constructor.
    return newInstance(endpointProvider.get(), gqlServiceProvider.get());
  }

  public static MigrationRepository_Factory create(Provider<UWEndPoint> endpointProvider,
      Provider<ApolloClient> gqlServiceProvider) {
    return new MigrationRepository_Factory(endpointProvider, gqlServiceProvider);
  }

  public static MigrationRepository newInstance(UWEndPoint endpoint, ApolloClient gqlService) {
    return new MigrationRepository(endpoint, gqlService);
  }
}
