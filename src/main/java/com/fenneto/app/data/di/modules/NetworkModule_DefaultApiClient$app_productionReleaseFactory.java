/*
 * Provides a DefaultApi as a Dagger Factory. get() takes a Retrofit from retrofitProvider and
 * passes it, with the held NetworkModule, to the module's defaultApiClient$app_productionRelease
 * method.
 */
package com.fenneto.app.data.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.swagger.client.api.DefaultApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_DefaultApiClient$app_productionReleaseFactory
    implements Factory<DefaultApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_DefaultApiClient$app_productionReleaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DefaultApi get() {
    // A Retrofit is fetched from the provider on every call, so this factory reuses one only if
    // that provider does.
    return defaultApiClient$app_productionRelease(module, retrofitProvider.get());
  }

  public static NetworkModule_DefaultApiClient$app_productionReleaseFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_DefaultApiClient$app_productionReleaseFactory(module, retrofitProvider);
  }

  /**
   * This method is static, so a caller already holding a Retrofit can skip the provider. A null
   * DefaultApi from the module throws NullPointerException.
   */
  public static DefaultApi defaultApiClient$app_productionRelease(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.defaultApiClient$app_productionRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
