/*
 * Provides an RxAllocationsApi as a Dagger Factory. get() takes a Retrofit from retrofitProvider
 * and passes it, with the held NetworkModule, to the module's
 * provideAllocationsApi$app_productionRelease method.
 */
package com.fenneto.app.data.di.modules;

import com.fenneto.app.data.services.RxAllocationsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAllocationsApi$app_productionReleaseFactory
    implements Factory<RxAllocationsApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAllocationsApi$app_productionReleaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RxAllocationsApi get() {
    // A Retrofit is fetched from the provider on every call, and the module method runs again each
    // time, so this factory caches nothing itself.
    return provideAllocationsApi$app_productionRelease(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideAllocationsApi$app_productionReleaseFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAllocationsApi$app_productionReleaseFactory(module, retrofitProvider);
  }

  /**
   * This method is static, so a caller already holding a Retrofit can skip the provider. A null
   * RxAllocationsApi from the module throws NullPointerException.
   */
  public static RxAllocationsApi provideAllocationsApi$app_productionRelease(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideAllocationsApi$app_productionRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
