/*
 * Builds a new ShRepository on each get call from the ApolloClient that its provider returns. The
 * static create method and the constructor differ only in how they are called.
 */
package com.fenneto.app.repositories;

import com.apollographql.apollo.ApolloClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShRepository_Factory implements Factory<ShRepository> {
  private final Provider<ApolloClient> apolloClientProvider;

  public ShRepository_Factory(Provider<ApolloClient> apolloClientProvider) {
    this.apolloClientProvider = apolloClientProvider;
  }

  @Override
  public ShRepository get() {
    // The client is read at call time, so two repositories share a client only if the provider
    // returns the same one.
    return newInstance(apolloClientProvider.get());
  }

  public static ShRepository_Factory create(Provider<ApolloClient> apolloClientProvider) {
    return new ShRepository_Factory(apolloClientProvider);
  }

  public static ShRepository newInstance(ApolloClient apolloClient) {
    return new ShRepository(apolloClient);
  }
}
