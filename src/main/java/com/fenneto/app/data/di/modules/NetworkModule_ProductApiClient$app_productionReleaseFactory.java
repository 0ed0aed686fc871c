/*
 * Provides a ProductApi as a Dagger Factory. get() takes a Retrofit from retrofitProvider and
 * passes it, with the held NetworkModule, to the module's productApiClient$app_productionRelease
 * method.
 */
package com.fenneto.app.data.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.swagger.client.api.ProductApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProductApiClient$app_productionReleaseFactory
    implements Factory<ProductApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProductApiClient$app_productionReleaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProductApi get() {
    // A Retrofit is fetched from the provider on every call, so this factory reuses one only if
    // that provider does.
    return productApiClient$app_productionRelease(module, retrofitProvider.get());
  }

  public static NetworkModule_ProductApiClient$app_productionReleaseFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProductApiClient$app_productionReleaseFactory(module, retrofitProvider);
  }

  /**
   * This method is static, so a caller already holding a Retrofit can skip the provider. A null
   * ProductApi from the module throws NullPointerException.
   */
  public static ProductApi productApiClient$app_productionRelease(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.productApiClient$app_productionRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
