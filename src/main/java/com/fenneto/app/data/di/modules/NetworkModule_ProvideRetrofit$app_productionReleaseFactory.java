/*
 * Builds the Retrofit instance for the injection graph. Each get() pulls an OkHttpClient and a
 * Moshi from their providers and hands them to NetworkModule's
 * provideRetrofit$app_productionRelease. The static helper then rejects a null result. The factory
 * caches nothing, so whether one Retrofit is reused depends on the caller.
 */
package com.fenneto.app.data.di.modules;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofit$app_productionReleaseFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public NetworkModule_ProvideRetrofit$app_productionReleaseFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are resolved on every call, in this order. The client and the Moshi may
    // therefore be new objects each time, depending on how those providers are bound.
    return provideRetrofit$app_productionRelease(module, okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideRetrofit$app_productionReleaseFactory create(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideRetrofit$app_productionReleaseFactory(module, okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideRetrofit$app_productionRelease(NetworkModule instance,
      OkHttpClient okHttpClient, Moshi moshi) {
    // A null result from the module method raises a NullPointerException with this message,
    // because that method is not marked nullable.
    return Preconditions.checkNotNull(instance.provideRetrofit$app_productionRelease(okHttpClient, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
