/*
 * Provides an HttpLoggingInterceptor as a Dagger Factory by calling the held NetworkModule's
 * loggingInterceptor$app_productionRelease method, which takes no inputs.
 */
package com.fenneto.app.data.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_LoggingInterceptor$app_productionReleaseFactory
    implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public NetworkModule_LoggingInterceptor$app_productionReleaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // The module method runs on every call, and this factory keeps nothing between calls.
    return loggingInterceptor$app_productionRelease(module);
  }

  public static NetworkModule_LoggingInterceptor$app_productionReleaseFactory create(
      NetworkModule module) {
    return new NetworkModule_LoggingInterceptor$app_productionReleaseFactory(module);
  }

  /**
   * A null interceptor from the module throws NullPointerException with the message below instead
   * of being returned.
   */
  public static HttpLoggingInterceptor loggingInterceptor$app_productionRelease(
      NetworkModule instance) {
    return Preconditions.checkNotNull(instance.loggingInterceptor$app_productionRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
