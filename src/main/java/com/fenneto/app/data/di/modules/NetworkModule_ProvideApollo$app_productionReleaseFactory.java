/*
 * Provides an ApolloClient as a Dagger Factory by calling the held NetworkModule's
 * provideApollo$app_productionRelease method, which takes no injected inputs.
 */
package com.fenneto.app.data.di.modules;

import com.apollographql.apollo.ApolloClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideApollo$app_productionReleaseFactory
    implements Factory<ApolloClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideApollo$app_productionReleaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public ApolloClient get() {
    // The module method runs on every call, and this factory keeps no client between calls.
    return provideApollo$app_productionRelease(module);
  }

  public static NetworkModule_ProvideApollo$app_productionReleaseFactory create(
      NetworkModule module) {
    return new NetworkModule_ProvideApollo$app_productionReleaseFactory(module);
  }

  /**
   * A null ApolloClient from the module throws NullPointerException with the message below instead
   * of being returned.
   */
  public static ApolloClient provideApollo$app_productionRelease(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideApollo$app_productionRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
