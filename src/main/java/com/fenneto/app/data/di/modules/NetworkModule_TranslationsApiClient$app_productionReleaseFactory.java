/*
 * Builds the TranslationApi client from a Retrofit taken from its provider on each get(). It
 * passes that Retrofit to NetworkModule's translationsApiClient$app_productionRelease and rejects
 * a null result. A Retrofit binding, such as the one
 * NetworkModule_ProvideRetrofit$app_productionReleaseFactory produces, has to be in the graph.
 */
package com.fenneto.app.data.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.swagger.client.api.TranslationApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_TranslationsApiClient$app_productionReleaseFactory implements Factory<TranslationApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_TranslationsApiClient$app_productionReleaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TranslationApi get() {
    // Resolving Retrofit here means each TranslationApi request may also cause a new Retrofit to
    // be built, if that provider is unscoped.
    return translationsApiClient$app_productionRelease(module, retrofitProvider.get());
  }

  public static NetworkModule_TranslationsApiClient$app_productionReleaseFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_TranslationsApiClient$app_productionReleaseFactory(module, retrofitProvider);
  }

  public static TranslationApi translationsApiClient$app_productionRelease(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.translationsApiClient$app_productionRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
