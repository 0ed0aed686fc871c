/*
 * Builds the OkHttpClient as a Dagger Factory. get() resolves a Cache, an HttpLoggingInterceptor
 * and a header Interceptor from its three providers and hands them, with the held NetworkModule,
 * to provideOkHttp$app_productionRelease. The Cache and Interceptor types match what
 * NetworkModule_ProvideCache$app_productionReleaseFactory and
 * NetworkModule_HttpInterceptor$app_productionReleaseFactory produce.
 */
package com.fenneto.app.data.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideOkHttp$app_productionReleaseFactory
    implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  /**
   * This field is typed only as Interceptor, so its name, not its type, tells it apart from the
   * logging interceptor held above.
   */
  private final Provider<Interceptor> httpHeaderInterceptorProvider;

  public NetworkModule_ProvideOkHttp$app_productionReleaseFactory(NetworkModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Interceptor> httpHeaderInterceptorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.httpHeaderInterceptorProvider = httpHeaderInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are evaluated left to right, so the cache is obtained before the logging
    // interceptor and then the header interceptor. All three providers are queried anew on every
    // call.
    return provideOkHttp$app_productionRelease(module, cacheProvider.get(), httpLoggingInterceptorProvider.get(), httpHeaderInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttp$app_productionReleaseFactory create(
      NetworkModule module, Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Interceptor> httpHeaderInterceptorProvider) {
    return new NetworkModule_ProvideOkHttp$app_productionReleaseFactory(module, cacheProvider, httpLoggingInterceptorProvider, httpHeaderInterceptorProvider);
  }

  /**
   * A null client from the module throws NullPointerException with the message below instead of
   * being returned.
   */
  public static OkHttpClient provideOkHttp$app_productionRelease(NetworkModule instance,
      Cache cache, HttpLoggingInterceptor httpLoggingInterceptor, Interceptor httpHeaderInterceptor) {
    return Preconditions.checkNotNull(instance.provideOkHttp$app_productionRelease(cache, httpLoggingInterceptor, httpHeaderInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
