/*
 * Provides a UWEndPoint as a Dagger Factory. get() takes a Retrofit from retrofitProvider and
 * passes it, with the held NetworkModule, to the module's apiClient$app_productionRelease method.
 */
package com.fenneto.app.data.di.modules;

import com.fenneto.app.data.services.UWEndPoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ApiClient$app_productionReleaseFactory
    implements Factory<UWEndPoint> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ApiClient$app_productionReleaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UWEndPoint get() {
    // A Retrofit is fetched from the provider on every call, so this factory reuses one only if
    // that provider does.
    return apiClient$app_productionRelease(module, retrofitProvider.get());
  }

  public static NetworkModule_ApiClient$app_productionReleaseFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ApiClient$app_productionReleaseFactory(module, retrofitProvider);
  }

  /**
   * This method is static, so a caller already holding a Retrofit can skip the provider. A null
   * UWEndPoint from the module throws NullPointerException.
   */
  public static UWEndPoint apiClient$app_productionRelease(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.apiClient$app_productionRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
